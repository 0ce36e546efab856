package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState as f2_2
import androidx.compose.runtime.MutableState as h2_2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.Unit as c0_2
import com.example.valcheck.ComposeCompat.ButtonDefaults
import com.example.valcheck.ComposeCompat.ButtonKt
import com.example.valcheck.ComposeCompat.ComposableLambdaKt
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCompat.SizeKt as m3_2
import com.example.valcheck.ComposeCompat.PaddingKt as u2_2
import com.example.valcheck.ComposeCompat.TextKt as t2_2

internal class ProfileEditContent(
    private val translatedRank: String,
    private val onSave: (LfgSettings) -> c0_2,
    private val currentProfile: LfgSettings,
    private val ageDelegate: h2_2<String>,
    private val genderDelegate: h2_2<String>,
    private val minRankIdxDelegate: f2_2,
    private val maxRankIdxDelegate: f2_2,
    private val mainRoleDelegate: h2_2<String>,
    private val selectedModes: SnapshotStateList<String>,
    private val selectedSecRoles: SnapshotStateList<String>,
    private val selectedServers: SnapshotStateList<String>,
    private val timezoneDelegate: h2_2<String>,
    private val showEmojiPickerDelegate: h2_2<Boolean>,
    private val bioDelegate: h2_2<String>,
) : Function2M<Any?, Any?, Any?> {

    private fun saveProfile(
        save: (LfgSettings) -> c0_2,
        modes: SnapshotStateList<String>,
        secRoles: SnapshotStateList<String>,
        servers: SnapshotStateList<String>,
        profile: LfgSettings,
        age: h2_2<String>,
        gender: h2_2<String>,
        bio: h2_2<String>,
        mainRole: h2_2<String>,
        timezone: h2_2<String>,
        minRankIdx: f2_2,
        maxRankIdx: f2_2,
    ): c0_2 {
        val ageValue = getAge(age)
        val genderValue = getGender(gender)
        val bioValue = getBio(bio)
        val mainRoleValue = getMainRole(mainRole)
        val timezoneValue = getTimezone(timezone)
        val minRank = getMinRankIdx(minRankIdx)
        val maxRank = getMaxRankIdx(maxRankIdx)
        val modesList = modes.toList()
        val secRolesList = secRoles.toList()
        val serversList = servers.toList()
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
        return c0_2
    }

    private fun buildSections(
        rank: String,
        age: h2_2<String>,
        gender: h2_2<String>,
        minRankIdx: f2_2,
        maxRankIdx: f2_2,
        mainRole: h2_2<String>,
        modes: SnapshotStateList<String>,
        secRoles: SnapshotStateList<String>,
        servers: SnapshotStateList<String>,
        timezone: h2_2<String>,
        showEmojiPicker: h2_2<Boolean>,
        bio: h2_2<String>,
        scope: LazyListScope,
    ): c0_2 {
        LazyListScopeKt.h(
            scope,
            null,
            null,
            ComposableLambdaKt.c(
                -2136754471,
                true,
                RankTextLambda(rank),
            ),
            3,
            null,
        )
        LazyListScopeKt.h(
            scope,
            null,
            null,
            ComposableLambdaKt.c(
                -1533079550,
                true,
                FormFieldsLambda(age, gender),
            ),
            3,
            null,
        )
        LazyListScopeKt.h(
            scope,
            null,
            null,
            ComposableLambdaKt.c(
                -1188516191,
                true,
                RankRangeContent(minRankIdx, maxRankIdx),
            ),
            3,
            null,
        )
        LazyListScopeKt.h(
            scope,
            null,
            null,
            ComposableLambdaKt.c(
                -843952832,
                true,
                MainRoleContent(mainRole),
            ),
            3,
            null,
        )
        LazyListScopeKt.h(
            scope,
            null,
            null,
            ComposableLambdaKt.c(
                -499389473,
                true,
                SelectedModesContent(modes),
            ),
            3,
            null,
        )
        LazyListScopeKt.h(
            scope,
            null,
            null,
            ComposableLambdaKt.c(
                -154826114,
                true,
                SelectedSecRolesContent(secRoles),
            ),
            3,
            null,
        )
        LazyListScopeKt.h(
            scope,
            null,
            null,
            ComposableLambdaKt.c(
                189737245,
                true,
                SelectedServersContent(servers),
            ),
            3,
            null,
        )
        LazyListScopeKt.h(
            scope,
            null,
            null,
            ComposableLambdaKt.c(
                534300604,
                true,
                ProfileFieldsContent(timezone, showEmojiPicker, bio),
            ),
            3,
            null,
        )
        return c0_2
    }

    override fun m(o: Any?, o1: Any?): Any? {
        renderContent(o as Composer, (o1 as Number).toInt())
        return c0_2
    }

    fun renderContent(composer: Composer, changed: Int) {
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.j()) ComposerKt.n(-317142716, changed, -1, TextResolver.resolve("", ""))
        val modifier = Modifier
        val fillSize = m3_2.f(modifier, 0.0f, 1, null)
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
        val columnPolicy = ComposeCalls.ColumnKt.a(verticalArrangement, alignment.Start, composer, 0)
        TextResolver.resolve("", "")
        val compositeKeyHash = ComposeCalls.ComposablesKt.b(composer, 0).hashCode()
        val localMap = composer.currentCompositionLocalMap
        val columnModifier = composer.materialize(fillSize)
        val nodeCompanion = ComposeCalls.UiNode.INSTANCE
        val nodeConstructor = nodeCompanion.b()
        TextResolver.resolve("", "")
        if (composer.applier == null) {
            ComposeCalls.ComposablesKt.d()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val updater = composer
        updaterSet(updater, columnPolicy, nodeCompanion.d())
        updaterSet(updater, localMap, nodeCompanion.f())
        updaterSet(updater, compositeKeyHash, nodeCompanion.c())
        updaterSet(updater, columnModifier, nodeCompanion.e())
        TextResolver.resolve("", "")
        val columnScope = ComposeCalls.ColumnScopeInstance.a
        TextResolver.resolve("", "")
        val titleColor = ThemeColors.onSurface
        val titleSize = 20.sp
        val titleWeight = FontWeight.Bold
        val centered = with(columnScope) { modifier.align(alignment.CenterHorizontally) }
        val sectionPadding = 16.0f
        val titleModifier = u2_2.r(
            centered,
            0.0f,
            0.0f,
            0.0f,
            sectionPadding.dp,
            7,
            null,
        )
        val title = TextResolver.resolve("", "")
        t2_2.b(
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
        val listModifier = ColumnScopeKt.b(
            columnScope,
            modifier,
            1.0f,
            false,
            2,
            null,
        )
        val itemSpacing = arrangement.spacedBy(
            12.0f.dp,
        )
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
        val sections = rememberedSections as (LazyListScope) -> c0_2
        composer.endReplaceGroup()
        LazyDslKt.c(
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
        val buttonModifier = u2_2.r(
            m3_2.h(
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
        val buttonColors = ButtonDefaults.a.b(
            ThemeColors.onSurface,
            0L,
            0L,
            0L,
            composer,
            ButtonDefaults.o shl 12,
            14,
        )
        val buttonShape = RoundedCornerShape(8.0f.dp)
        composer.startReplaceGroup(826010018)
        TextResolver.resolve("", "")
        val saveAction = save
        val saveChanged = composer.changed(saveAction)
        val savedProfile = profile
        // Non-short-circuit so both remember keys are always checked.
        val invalid = saveChanged or composer.changedInstance(savedProfile)
        var rememberedClick = composer.rememberedValue()
        if (invalid || rememberedClick == Composer.Empty) {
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
        val onClick = rememberedClick as () -> c0_2
        composer.endReplaceGroup()
        ButtonKt.a(
            onClick,
            buttonModifier,
            false,
            buttonShape,
            buttonColors,
            null,
            null,
            null,
            null,
            composableOf(ComposableSingletons5.lambda10),
            composer,
            805306416,
            484,
        )
        composer.endNode()
        if (ComposerKt.j()) ComposerKt.m()
    }
}
