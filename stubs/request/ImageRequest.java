package request;

/**
 * Stand-in for an outside type that flow.api.TransactionRunner names and that no served library holds
 * under this name; nothing calls a member of it.
 */
public interface ImageRequest {
}
