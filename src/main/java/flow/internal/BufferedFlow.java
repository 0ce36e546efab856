/*
 * Flow that can fold a new context, capacity and overflow policy into itself through fuse, instead
 * of adding another buffering stage. FuseDefaults fills in the arguments a caller omits.
 */
package flow.internal;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public interface BufferedFlow extends Flow {
    Flow fuse(CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow);

    abstract class FuseDefaults {
        /**
         * Mask bits choose the defaults: 1 sets the context to EmptyCoroutineContext, 2 sets
         * capacity to -3, and 4 sets overflow to SUSPEND. For example, mask 6 keeps the caller's
         * context and defaults the other two. A non-null marker throws.
         */
        public static Flow fuse$default(BufferedFlow bufferedFlow, CoroutineContext context, int capacity, BufferOverflow bufferOverflow, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            if ((mask & 1) != 0) {
                context = EmptyCoroutineContext.INSTANCE;
            }
            if ((mask & 2) != 0) {
                capacity = -3;
            }
            if ((mask & 4) != 0) {
                bufferOverflow = BufferOverflow.SUSPEND;
            }
            return bufferedFlow.fuse(context, capacity, bufferOverflow);
        }
    }
}
