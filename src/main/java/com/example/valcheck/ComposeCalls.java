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

    /** ComposeUiNode.Companion; its node type stays internal to Kotlin. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class UiNode {
        public static final UiNode INSTANCE = new UiNode();

        /** The same members under their own names, as ShopPanelContent reads them. */
        public final Function0<Object> Constructor = getConstructor();
        public final Function2<Object, Object, Unit> SetMeasurePolicy = getSetMeasurePolicy();
        public final Function2<Object, Object, Unit> SetModifier = getSetModifier();
        public final Function2<Object, Object, Unit> SetResolvedCompositionLocals = getSetResolvedCompositionLocals();

        public Function0<Object> getConstructor() {
            return (Function0) ComposeUiNode.Companion.getConstructor();
        }

        public Function2<Object, Object, Unit> getSetCompositeKeyHash() {
            return (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
        }

        public Function2<Object, Object, Unit> getSetMeasurePolicy() {
            return (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
        }

        public Function2<Object, Object, Unit> getSetModifier() {
            return (Function2) ComposeUiNode.Companion.getSetModifier();
        }

        public Function2<Object, Object, Unit> getSetResolvedCompositionLocals() {
            return (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        }
    }

    /** foundation-layout ColumnKt: columnMeasurePolicy (internal to Kotlin) */
    public static final class ColumnKt {
        public static androidx.compose.ui.layout.MeasurePolicy columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Vertical arrangement,
                androidx.compose.ui.Alignment.Horizontal alignment, androidx.compose.runtime.Composer composer, int changed) {
            return androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
        }
    }

    /** foundation-layout RowKt: rowMeasurePolicy (internal to Kotlin) */
    public static final class RowKt {
        public static androidx.compose.ui.layout.MeasurePolicy rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Horizontal arrangement,
                androidx.compose.ui.Alignment.Vertical alignment, androidx.compose.runtime.Composer composer, int changed) {
            return androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
        }
    }

    /** foundation-layout ColumnScopeInstance and RowScopeInstance: the object (internal to Kotlin) */
    public static final class ColumnScopeInstance {
        public static final androidx.compose.foundation.layout.ColumnScope INSTANCE = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
    }

    public static final class RowScopeInstance {
        public static final androidx.compose.foundation.layout.RowScope INSTANCE = androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;
    }

    /** foundation LazyGridItemScopeImpl: the object, the scope of a grid cell (internal to Kotlin) */
    public static final class LazyGridItemScopeImpl {
        public static final androidx.compose.foundation.lazy.grid.LazyGridItemScope INSTANCE = androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl.INSTANCE;
    }

    /** runtime ComposablesKt: getCurrentCompositeKeyHashCode, invalidApplier (both composer-level, not for Kotlin) */
    public static final class ComposablesKt {
        public static long getCurrentCompositeKeyHashCode(androidx.compose.runtime.Composer composer, int changed) {
            return androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHashCode(composer, changed);
        }

        public static void invalidApplier() {
            androidx.compose.runtime.ComposablesKt.invalidApplier();
        }
    }

    /** ui ComposedModifierKt: materializeModifier = Composer.materialize (a Kotlin extension) */
    public static final class ComposedModifierKt {
        public static androidx.compose.ui.Modifier materializeModifier(androidx.compose.runtime.Composer composer, androidx.compose.ui.Modifier modifier) {
            return androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, modifier);
        }
    }
}
