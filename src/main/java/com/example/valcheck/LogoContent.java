/*
 * Lays out one row: a 32-size logo from AppResources, a 6-wide spacer, and a text in AppTheme's
 * outline color with the theme's headline-medium style, packed from the start and centred
 * vertically. It emits the row node by hand. It first gathers the measure policy, key hash, locals
 * and modifier, then opens the node and sets each value on it. It then emits the children and
 * closes the node. WidgetComposables wraps this body as topBarContent.
 */
package com.example.valcheck;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class LogoContent implements Function2<Composer, Integer, Unit> {

    public static final LogoContent INSTANCE = new LogoContent();

    public final void renderContent(Composer composer, int changed) {
        TextResolver.resolve("", "");
        // Skips the whole row, leaving its node as is, when the low two bits of changed are 2 and
        // the composer allows skipping.
        if ((changed & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(433002392, changed, -1,
                        TextResolver.resolve("",
                                ""));
            }
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            TextResolver.resolve("",
                    "");
            Modifier.Companion modifier = Modifier.Companion;
            // Built before the node is opened so that the setter below can apply it; the row packs
            // children from the start and centres them vertically.
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
            TextResolver.resolve("", "");
            // The composer's key hash is a long and the node setter takes an int; Long.hashCode
            // xors the high and low halves, so 0x100000002 becomes 3.
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier composedModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeCalls.UiNode factory = ComposeCalls.UiNode.INSTANCE;
            Function0<Object> constructor = factory.getConstructor();
            TextResolver.resolve("", "");
            // A node can be emitted only through an applier, so invalidApplier is called when the
            // composer has none.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Emit the row layout node
            composer.startReusableNode();
            // On first insertion the node is made from the factory's constructor; on recomposition
            // the existing node is reused, and the four setters below run in both cases.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updater = composer;
            ComposeCompatKt.updaterSet(updater, measurePolicy, factory.getSetMeasurePolicy());
            ComposeCompatKt.updaterSet(updater, localMap, factory.getSetResolvedCompositionLocals());
            ComposeCompatKt.updaterSet(updater, compositeKeyHash, factory.getSetCompositeKeyHash());
            ComposeCompatKt.updaterSet(updater, composedModifier, factory.getSetModifier());
            TextResolver.resolve("", "");
            RowScopeInstance scope = RowScopeInstance.INSTANCE;
            TextResolver.resolve("",
                    "");
            // The logo has a null content description; the 6-wide spacer after it keeps it apart
            // from the text.
            ImageKt.Image(PainterResources_androidKt.painterResource(AppResources.logo, composer, 0), null, ComposeCompat.SizeKt.size(modifier, 32f), null, null, 0f, null, composer, 0x1b0, 120);
            SpacerKt.Spacer(ComposeCompat.SizeKt.width(modifier, 6f), composer, 6);
            ComposeCompat.TextKt.Text(TextResolver.resolve("", ""),
                    null, AppTheme.getOutline(), 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0,
                    null, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getHeadlineMedium(), composer, 6, 0, 65530);
            // Closes the node that startReusableNode opened, after the three children; the two
            // calls must stay paired.
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        renderContent(composer, changed);
        return Unit.INSTANCE;
    }
}
