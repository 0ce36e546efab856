/*
 * Renders the profile edit screen as a column with a bold centered title, a lazy list of eight
 * form sections, and a full-width save button under the list. All form state lives in the states
 * and snapshot lists given to the constructor. The section content objects read and write those
 * same objects, so edits made in any section are what saveProfile later reads. Pressing the button
 * copies currentProfile with the current field values and hands the copy to onSave. Composition
 * enters through invoke, which unpacks the composer and the changed flags and calls renderContent.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.valcheck.ComposeCompat.ButtonDefaults
import com.example.valcheck.ComposeCompat.ButtonKt
import com.example.valcheck.ComposeCompat.ComposableLambdaKt
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCompat.SizeKt
import com.example.valcheck.ComposeCompat.PaddingKt
import com.example.valcheck.ComposeCompat.TextKt

/**
 * Acts as a two-argument composable body. The constructor values are only passed on to sections
 * and the save action, never reassigned, so all of them share the same state objects.
 */
internal class ProfileEditContent(
    private val translatedRank: String,
    private val onSave: (LfgSettings) -> Unit,
    private val currentProfile: LfgSettings,
    private val ageDelegate: MutableState<String>,
    private val genderDelegate: MutableState<String>,
    private val minRankIdxDelegate: MutableIntState,
    private val maxRankIdxDelegate: MutableIntState,
    private val mainRoleDelegate: MutableState<String>,
    private val selectedModes: SnapshotStateList<String>,
    private val selectedSecRoles: SnapshotStateList<String>,
    private val selectedServers: SnapshotStateList<String>,
    private val timezoneDelegate: MutableState<String>,
    private val showEmojiPickerDelegate: MutableState<Boolean>,
    private val bioDelegate: MutableState<String>,
) : Function2<Any?, Any?, Any?> {

    /**
     * Reads each field through its getter at the moment of the click and builds one LfgSettings
     * from profile. save is called exactly once per click.
     */
    private fun saveProfile(
        save: (LfgSettings) -> Unit,
        modes: SnapshotStateList<String>,
        secRoles: SnapshotStateList<String>,
        servers: SnapshotStateList<String>,
        profile: LfgSettings,
        age: MutableState<String>,
        gender: MutableState<String>,
        bio: MutableState<String>,
        mainRole: MutableState<String>,
        timezone: MutableState<String>,
        minRankIdx: MutableIntState,
        maxRankIdx: MutableIntState,
    ): Unit {
        val ageValue = getAge(age)
        val genderValue = getGender(gender)
        val bioValue = getBio(bio)
        val mainRoleValue = getMainRole(mainRole)
        val timezoneValue = getTimezone(timezone)
        val minRank = getMinRankIdx(minRankIdx)
        val maxRank = getMaxRankIdx(maxRankIdx)
        // toList builds a new list of the current items, so the saved settings do not follow later
        // edits to the snapshot lists.
        val modesList = modes.toList()
        val secRolesList = secRoles.toList()
        val serversList = servers.toList()
        // copy keeps every property of profile that is not named here; only these ten fields are
        // replaced.
        save.invoke(
            profile.copy(
                bio = bioValue,
                minRankIdx = minRank,
                maxRankIdx = maxRank,
                servers = serversList,
                modes = modesList,
                mainRole = mainRoleValue,
                secondaryRoles = secRolesList,
                age = ageValue,
                gender = genderValue,
                timezone = timezoneValue,
            ),
        )
        return Unit
    }

    /**
     * Adds the eight sections to the lazy list in a fixed order: rank text, age and gender, rank
     * range, main role, modes, secondary roles, servers, then timezone, emoji and bio. Each
     * content object gets a distinct integer key and only the states that section uses.
     */
    private fun buildSections(
        rank: String,
        age: MutableState<String>,
        gender: MutableState<String>,
        minRankIdx: MutableIntState,
        maxRankIdx: MutableIntState,
        mainRole: MutableState<String>,
        modes: SnapshotStateList<String>,
        secRoles: SnapshotStateList<String>,
        servers: SnapshotStateList<String>,
        timezone: MutableState<String>,
        showEmojiPicker: MutableState<Boolean>,
        bio: MutableState<String>,
        scope: LazyListScope,
    ): Unit {
        LazyListScopeKt.item(
            scope,
            null,
            null,
            ComposableLambdaKt.composableLambdaInstance(
                -2136754471,
                true,
                RankTextLambda(rank),
            ),
            3,
            null,
        )
        LazyListScopeKt.item(
            scope,
            null,
            null,
            ComposableLambdaKt.composableLambdaInstance(
                -1533079550,
                true,
                FormFieldsLambda(age, gender),
            ),
            3,
            null,
        )
        LazyListScopeKt.item(
            scope,
            null,
            null,
            ComposableLambdaKt.composableLambdaInstance(
                -1188516191,
                true,
                RankRangeContent(minRankIdx, maxRankIdx),
            ),
            3,
            null,
        )
        LazyListScopeKt.item(
            scope,
            null,
            null,
            ComposableLambdaKt.composableLambdaInstance(
                -843952832,
                true,
                MainRoleContent(mainRole),
            ),
            3,
            null,
        )
        LazyListScopeKt.item(
            scope,
            null,
            null,
            ComposableLambdaKt.composableLambdaInstance(
                -499389473,
                true,
                SelectedModesContent(modes),
            ),
            3,
            null,
        )
        LazyListScopeKt.item(
            scope,
            null,
            null,
            ComposableLambdaKt.composableLambdaInstance(
                -154826114,
                true,
                SelectedSecRolesContent(secRoles),
            ),
            3,
            null,
        )
        LazyListScopeKt.item(
            scope,
            null,
            null,
            ComposableLambdaKt.composableLambdaInstance(
                189737245,
                true,
                SelectedServersContent(servers),
            ),
            3,
            null,
        )
        LazyListScopeKt.item(
            scope,
            null,
            null,
            ComposableLambdaKt.composableLambdaInstance(
                534300604,
                true,
                ProfileFieldsContent(timezone, showEmojiPicker, bio),
            ),
            3,
            null,
        )
        return Unit
    }

    /**
     * The first argument must be the Composer and the second a Number holding the changed flags;
     * other types fail the casts.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        renderContent(o as Composer, (o1 as Number).toInt())
        return Unit
    }

    /**
     * Emits the column node by hand. It builds the measure policy and starts a reusable node,
     * creating it on insertion and reusing it otherwise. It then sets the policy, composition
     * locals, key hash and modifier, emits the children and closes with endNode.
     */
    fun renderContent(composer: Composer, changed: Int) {
        TextResolver.resolve("", "")
        // If the low two bits of changed are 2 and the composer allows skipping, the whole group
        // is skipped. For example, changed = 6 gives 6 and 3 = 2, which skips, while changed = 0
        // runs the body.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-317142716, changed, -1, TextResolver.resolve("", ""))
        val modifier = Modifier
        val fillSize = SizeKt.fillMaxSize(modifier, 0.0f, 1, null)
        val rank = translatedRank
        val save = onSave
        val profile = currentProfile
        val age = ageDelegate
        val gender = genderDelegate
        val minRankIdx = minRankIdxDelegate
        val maxRankIdx = maxRankIdxDelegate
        val mainRole = mainRoleDelegate
        val modes = selectedModes
        val secRoles = selectedSecRoles
        val servers = selectedServers
        val timezone = timezoneDelegate
        val showEmojiPicker = showEmojiPickerDelegate
        val bio = bioDelegate
        TextResolver.resolve("", "")
        val arrangement = Arrangement
        val verticalArrangement = arrangement.Top
        val alignment = Alignment
        val columnPolicy = ComposeCalls.ColumnKt.columnMeasurePolicy(verticalArrangement, alignment.Start, composer, 0)
        TextResolver.resolve("", "")
        val compositeKeyHash = ComposeCalls.ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val localMap = composer.currentCompositionLocalMap
        val columnModifier = composer.materialize(fillSize)
        val nodeCompanion = ComposeCalls.UiNode.INSTANCE
        val nodeConstructor = nodeCompanion.getConstructor()
        TextResolver.resolve("", "")
        if (composer.applier == null) {
            ComposeCalls.ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        // inserting is true only on this group's first composition, when the node must be
        // constructed. Later passes reuse the node and reapply the four properties below.
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val updater = composer
        updaterSet(updater, columnPolicy, nodeCompanion.getSetMeasurePolicy())
        updaterSet(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals())
        updaterSet(updater, compositeKeyHash, nodeCompanion.getSetCompositeKeyHash())
        updaterSet(updater, columnModifier, nodeCompanion.getSetModifier())
        TextResolver.resolve("", "")
        val columnScope = ComposeCalls.ColumnScopeInstance.INSTANCE
        TextResolver.resolve("", "")
        val titleColor = ThemeColors.onSurface
        val titleSize = 20.sp
        val titleWeight = FontWeight.Bold
        // align is reachable only through the column scope, so only the title is centered while
        // the other children keep the Start alignment.
        val centered = with(columnScope) { modifier.align(alignment.CenterHorizontally) }
        val sectionPadding = 16.0f
        // Only the bottom side gets padding: 16 dp between the title and the list.
        val titleModifier = PaddingKt.padding(
            centered,
            0.0f,
            0.0f,
            0.0f,
            sectionPadding.dp,
            7,
            null,
        )
        val title = TextResolver.resolve("", "")
        TextKt.Text(
            title,
            titleModifier,
            titleColor,
            titleSize,
            null,
            titleWeight,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            199686,
            0,
            131024,
        )
        // weight(1f) gives the list all the height left after the title and button are measured,
        // so the button stays on screen however long the list grows.
        val listModifier = ColumnScopeKt.weight(
            columnScope,
            modifier,
            1.0f,
            false,
            2,
            null,
        )
        // Puts 12 dp between neighbouring sections, with no space before the first or after the
        // last.
        val itemSpacing = arrangement.spacedBy(
            12.0f.dp,
        )
        // The sections lambda is rebuilt only when rank differs from the previously recorded value
        // or nothing is stored yet. For example, a new translatedRank string yields a lambda that
        // passes the new text to the rank section.
        composer.startReplaceGroup(825922749)
        TextResolver.resolve("", "")
        val rankKey = rank
        val rankChanged = composer.changed(rankKey)
        var rememberedSections = composer.rememberedValue()
        if (rankChanged || rememberedSections == Composer.Empty) {
            rememberedSections = { scope: LazyListScope ->
                buildSections(
                    rankKey,
                    age,
                    gender,
                    minRankIdx,
                    maxRankIdx,
                    mainRole,
                    modes,
                    secRoles,
                    servers,
                    timezone,
                    showEmojiPicker,
                    bio,
                    scope,
                )
            }
            composer.updateRememberedValue(rememberedSections)
        }
        val sections = rememberedSections as (LazyListScope) -> Unit
        composer.endReplaceGroup()
        LazyDslKt.LazyColumn(
            listModifier,
            null,
            null,
            false,
            itemSpacing,
            null,
            null,
            false,
            null,
            sections,
            composer,
            24576,
            494,
        )
        // Full width with 16 dp on top only, matching the 16 dp under the title so the list has
        // equal space above and below.
        val buttonModifier = PaddingKt.padding(
            SizeKt.fillMaxWidth(
                modifier,
                0.0f,
                1,
                null,
            ),
            0.0f,
            sectionPadding.dp,
            0.0f,
            0.0f,
            13,
            null,
        )
        val buttonColors = ButtonDefaults.INSTANCE.buttonColors(
            ThemeColors.onSurface,
            0L,
            0L,
            0L,
            composer,
            ButtonDefaults.stability shl 12,
            14,
        )
        val buttonShape = RoundedCornerShape(8.0f.dp)
        // The click handler is keyed on onSave and currentProfile. When either changes, a new
        // lambda captures the new pair, so a save after a profile change copies from the new
        // profile.
        composer.startReplaceGroup(826010018)
        TextResolver.resolve("", "")
        val saveAction = save
        val saveChanged = composer.changed(saveAction)
        val savedProfile = profile
        // Non-short-circuit so both remember keys are always checked.
        val invalid = saveChanged or composer.changedInstance(savedProfile)
        var rememberedClick = composer.rememberedValue()
        if (invalid || rememberedClick == Composer.Empty) {
            // The state values are read when the button is clicked, not when the lambda is
            // created, so the save uses whatever the fields hold at that moment.
            rememberedClick = {
                saveProfile(
                    saveAction,
                    modes,
                    secRoles,
                    servers,
                    savedProfile,
                    age,
                    gender,
                    bio,
                    mainRole,
                    timezone,
                    minRankIdx,
                    maxRankIdx,
                )
            }
            composer.updateRememberedValue(rememberedClick)
        }
        val onClick = rememberedClick as () -> Unit
        composer.endReplaceGroup()
        ButtonKt.Button(
            onClick,
            buttonModifier,
            false,
            buttonShape,
            buttonColors,
            null,
            null,
            null,
            null,
            composableOf(ComposableSingletons5.saveProfileLabel),
            composer,
            805306416,
            484,
        )
        // Closes the column opened by startReusableNode, after the title, list and button were
        // emitted as its children.
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
    }
}
