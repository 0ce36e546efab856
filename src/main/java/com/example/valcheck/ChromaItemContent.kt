package com.example.valcheck

import b1.c0_2
import b1.h2_2
import r.e0_2
import x.m3_2
import x.u2_2
import x1.t1_2
import y4.w_2

/**
 * Renderer for chroma thumbnails.
 */
internal class ChromaItemContent(
    private val items: List<ChromaDto>,
    private val exoPlayer: w_2,
    private val mainImage: h2_2<String>,
    private val currentVideoUrl: h2_2<String>
) : Function4<z.e_2, Int, b1.r_2, Int, Unit> {
    override fun invoke(
        scope: z.e_2,
        index: Int,
        composer: b1.r_2,
        changed: Int
    ) {
        TextResolver.resolve("", "")
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.V(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(index)) 32 else 16)
        }
        if (composer.C((dirty and 0x93) != 146, dirty and 1)) {
            if (c0_2.j()) {
                c0_2.n(802480018, dirty, -1, TextResolver.resolve("", ""))
            }
            val visual = items[index]
            val themeColors = ThemeColors
            composer.W(-632794298)
            TextResolver.resolve("", "")
            val imageUrl: String? = visual.swatch ?: visual.displayIcon
            val fullRender = visual.fullRender ?: visual.displayIcon
            val isActive = fullRender == getSearchText(mainImage)

            val size = m3_2.o(q1.m_2.a_5, l3.i_2.g(48f))
            val cornerRadius = 8f
            // clip, border (highlighted when this chroma is the main image) and background
            val modifier = r.j_2.d(
                r.p_2.h(
                    u1.f_2.a(size, f0.g_2.c(l3.i_2.g(cornerRadius))),
                    l3.i_2.g(1f),
                    if (isActive) themeColors.onSurface else t1_2.n(themeColors.surface, 0.3f, 0f, 0f, 0f, 14, null),
                    f0.g_2.c(l3.i_2.g(cornerRadius))
                ),
                themeColors.secondary, null, 2, null
            )

            composer.W(395246409)
            TextResolver.resolve("", "")
            val invalid = composer.V(visual) or composer.l(exoPlayer)
            var remembered = composer.g()
            if (invalid || remembered === b1.r_2.a.a()) {
                remembered = MainImageUpdater(visual, exoPlayer, mainImage, currentVideoUrl)
                composer.M(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            composer.L()

            y7.m_2.a(
                imageUrl, null, u2_2.n(e0_2.m(modifier, false, null, null, null, onClick, 15, null), l3.i_2.g(4f)),
                null, null, null, null, 0f, null, 0, false, null, composer, 48, 0, 4088
            )
            composer.L()
            if (c0_2.j()) {
                c0_2.m()
            }
            return
        }
        composer.A()
    }

}
