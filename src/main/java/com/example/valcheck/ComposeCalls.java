package com.example.valcheck;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The part of the Compose bridge (see ComposeCompat.kt) that Kotlin can't write: library members that
 * are internal to Kotlin.
 */
public final class ComposeCalls {

    private ComposeCalls() {
    }

    /** ComposeUiNode.Companion, under the letters the recovered files use; its node type stays internal to Kotlin. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class UiNode {
        public static final UiNode INSTANCE = new UiNode();

        public Function0<Object> b() {
            return (Function0) ComposeUiNode.Companion.getConstructor();
        }

        public Function2<Object, Object, Unit> c() {
            return (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
        }

        public Function2<Object, Object, Unit> d() {
            return (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
        }

        public Function2<Object, Object, Unit> e() {
            return (Function2) ComposeUiNode.Companion.getSetModifier();
        }

        public Function2<Object, Object, Unit> f() {
            return (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        }
    }
}
