package com.example.valcheck

import b1.f2_2
import b1.h2_2
import db.c0_2
import x.m3_2
import x.u2_2
import y0.t2_2

internal class ProfileEditContent(
    private val translatedRank: String,
    private val onSave: pb.l_2<LfgSettings, c0_2>,
    private val currentProfile: LfgSettings,
    private val ageDelegate: h2_2<String>,
    private val genderDelegate: h2_2<String>,
    private val minRankIdxDelegate: f2_2,
    private val maxRankIdxDelegate: f2_2,
    private val mainRoleDelegate: h2_2<String>,
    private val selectedModes: n1.b0_2<String>,
    private val selectedSecRoles: n1.b0_2<String>,
    private val selectedServers: n1.b0_2<String>,
    private val timezoneDelegate: h2_2<String>,
    private val showEmojiPickerDelegate: h2_2<Boolean>,
    private val bioDelegate: h2_2<String>,
) : pb.p_2<Any?, Any?, Any?> {

    private fun saveProfile(
        save: pb.l_2<LfgSettings, c0_2>,
        modes: n1.b0_2<String>,
        secRoles: n1.b0_2<String>,
        servers: n1.b0_2<String>,
        profile: LfgSettings,
        age: h2_2<String>,
        gender: h2_2<String>,
        bio: h2_2<String>,
        mainRole: h2_2<String>,
        timezone: h2_2<String>,
        minRankIdx: f2_2,
        maxRankIdx: f2_2,
    ): c0_2 {
        val ageValue = getSearchText(age)
        val genderValue = getGender(gender)
        val bioValue = getText(bio)
        val mainRoleValue = getPageName(mainRole)
        val timezoneValue = getPageKey(timezone)
        val minRank = getCount(minRankIdx)
        val maxRank = getIndex(maxRankIdx)
        val modesList = modes.t()
        val secRolesList = secRoles.t()
        val serversList = servers.t()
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
        return c0_2.a
    }

    private fun buildSections(
        rank: String,
        age: h2_2<String>,
        gender: h2_2<String>,
        minRankIdx: f2_2,
        maxRankIdx: f2_2,
        mainRole: h2_2<String>,
        modes: n1.b0_2<String>,
        secRoles: n1.b0_2<String>,
        servers: n1.b0_2<String>,
        timezone: h2_2<String>,
        showEmojiPicker: h2_2<Boolean>,
        bio: h2_2<String>,
        scope: z.o0_2,
    ): c0_2 {
        z.o0_2.h(
            scope,
            null,
            null,
            j1.m_2.c(
                -2136754471,
                true,
                RankTextLambda(rank),
            ),
            3,
            null,
        )
        z.o0_2.h(
            scope,
            null,
            null,
            j1.m_2.c(
                -1533079550,
                true,
                FormFieldsLambda(age, gender),
            ),
            3,
            null,
        )
        z.o0_2.h(
            scope,
            null,
            null,
            j1.m_2.c(
                -1188516191,
                true,
                RankRangeContent(minRankIdx, maxRankIdx),
            ),
            3,
            null,
        )
        z.o0_2.h(
            scope,
            null,
            null,
            j1.m_2.c(
                -843952832,
                true,
                MainRoleContent(mainRole),
            ),
            3,
            null,
        )
        z.o0_2.h(
            scope,
            null,
            null,
            j1.m_2.c(
                -499389473,
                true,
                SelectedModesContent(modes),
            ),
            3,
            null,
        )
        z.o0_2.h(
            scope,
            null,
            null,
            j1.m_2.c(
                -154826114,
                true,
                SelectedSecRolesContent(secRoles),
            ),
            3,
            null,
        )
        z.o0_2.h(
            scope,
            null,
            null,
            j1.m_2.c(
                189737245,
                true,
                SelectedServersContent(servers),
            ),
            3,
            null,
        )
        z.o0_2.h(
            scope,
            null,
            null,
            j1.m_2.c(
                534300604,
                true,
                ProfileFieldsContent(timezone, showEmojiPicker, bio),
            ),
            3,
            null,
        )
        return c0_2.a
    }

    override fun m(o: Any?, o1: Any?): Any? {
        renderContent(o as b1.r_2, (o1 as Number).toInt())
        return c0_2.a
    }

    fun renderContent(composer: b1.r_2, changed: Int) {
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.t()) {
            composer.A()
            return
        }
        if (b1.c0_2.j()) b1.c0_2.n(-317142716, changed, -1, TextResolver.resolve("", ""))
        val modifier = q1.m_2.a_5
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
        val arrangement = x.c_2.a
        val verticalArrangement = arrangement.g()
        val alignment = q1.e_2.a
        val columnPolicy = x.y_2.a(verticalArrangement, alignment.k(), composer, 0)
        TextResolver.resolve("", "")
        val compositeKeyHash = b1.m_2.b(composer, 0).hashCode()
        val localMap = composer.H()
        val columnModifier = q1.k_2.e(composer, fillSize)
        val nodeCompanion = p2.g_2.h_4
        val nodeConstructor = nodeCompanion.b()
        TextResolver.resolve("", "")
        if (composer.u() == null) {
            b1.m_2.d()
        }
        composer.s()
        if (composer.n()) {
            composer.F(nodeConstructor)
        } else {
            composer.K()
        }
        val updater = b1.w5_2.b(composer)
        b1.w5_2.f(updater, columnPolicy, nodeCompanion.d())
        b1.w5_2.f(updater, localMap, nodeCompanion.f())
        b1.w5_2.c(updater, compositeKeyHash, nodeCompanion.c())
        b1.w5_2.d(updater, nodeCompanion.a())
        b1.w5_2.f(updater, columnModifier, nodeCompanion.e())
        TextResolver.resolve("", "")
        val columnScope = x.c0_2.a
        TextResolver.resolve("", "")
        val titleColor = ThemeColors.onSurface
        val titleSize = l3.x_2.f(20)
        val titleWeight = d3.r_2.o.b()
        val centered = columnScope.c(modifier, alignment.g())
        val sectionPadding = 16.0f
        val titleModifier = u2_2.r(
            centered,
            0.0f,
            0.0f,
            0.0f,
            l3.i_2.g(sectionPadding),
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
        val listModifier = x.b0_2.b(
            columnScope,
            modifier,
            1.0f,
            false,
            2,
            null,
        )
        val itemSpacing = arrangement.n(
            l3.i_2.g(12.0f),
        )
        composer.W(825922749)
        TextResolver.resolve("", "")
        val rankKey = rank
        val rankChanged = composer.V(rankKey)
        var rememberedSections = composer.g()
        if (rankChanged || rememberedSections == b1.r_2.a.a()) {
            rememberedSections = { scope: z.o0_2 ->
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
            composer.M(rememberedSections)
        }
        val sections = rememberedSections as pb.l_2<z.o0_2, c0_2>
        composer.L()
        z.d_2.c(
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
            l3.i_2.g(sectionPadding),
            0.0f,
            0.0f,
            13,
            null,
        )
        val buttonColors = y0.k_2.a.b(
            ThemeColors.onSurface,
            0L,
            0L,
            0L,
            composer,
            y0.k_2.o shl 12,
            14,
        )
        val buttonShape = f0.g_2.c(l3.i_2.g(8.0f))
        composer.W(826010018)
        TextResolver.resolve("", "")
        val saveAction = save
        val saveChanged = composer.V(saveAction)
        val savedProfile = profile
        // Non-short-circuit so both remember keys are always checked.
        val invalid = saveChanged or composer.l(savedProfile)
        var rememberedClick = composer.g()
        if (invalid || rememberedClick == b1.r_2.a.a()) {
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
            composer.M(rememberedClick)
        }
        val onClick = rememberedClick as pb.a_2<c0_2>
        composer.L()
        y0.m_2.a(
            onClick,
            buttonModifier,
            false,
            buttonShape,
            buttonColors,
            null,
            null,
            null,
            null,
            ComposableSingletons5.saveButtonContent,
            composer,
            805306416,
            484,
        )
        composer.S()
        if (b1.c0_2.j()) b1.c0_2.m()
    }
}
