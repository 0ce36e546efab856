/*
 * Holds one composable lambda per small content object and hands each out through a getter typed
 * as a plain function of Composer and Int. Where the wrapped render needs a LazyGridItemScope or
 * RowScope, that scope comes first. Each lambda is built once when the object initializes, so
 * every getter call returns the same instance. No two keys here are equal.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

// Composable lambdas created once and shared by every caller.
object ComposableSingletons2 {
    /**
     * Takes no scope and runs EmptyContent.render, which emits nothing.
     */
    private val lambda1: ComposableLambda = composableLambdaOf(
        key = 175350514,
        tracked = false,
        block = @Composable { EmptyContent.render() }
    )

    fun getLambda1(): (Composer, Int) -> Any? = lambda1

    /**
     * Scoped blocks go through with(...) because each render is an extension declared inside its
     * object, so calling it needs both the object and the scope as receivers.
     */
    private val lambda2: ComposableLambda = composableLambdaOf(
        key = -1344537877,
        tracked = false,
        block = @Composable { scope: LazyGridItemScope -> with(TextSampleContent) { scope.render() } }
    )

    /**
     * Returns the stored lambda itself, not a wrapper; ComposableLambda implements these function
     * shapes, which is why the plain return type fits.
     */
    fun getLambda2(): (LazyGridItemScope, Composer, Int) -> Any? = lambda2

    /**
     * This lambda, lambda7 and lambda14 take a RowScope, so they can only be invoked from inside a
     * Row's content.
     */
    private val lambda3: ComposableLambda = composableLambdaOf(
        key = -419580749,
        tracked = false,
        block = @Composable { scope: RowScope -> with(TextBoldContent) { scope.render() } }
    )

    fun getLambda3(): (RowScope, Composer, Int) -> Any? = lambda3

    /**
     * LazyGridItemScope lambdas like this one need the scope that a lazy grid supplies to each
     * item's content.
     */
    private val lambda4: ComposableLambda = composableLambdaOf(
        key = -1783258104,
        tracked = false,
        block = @Composable { scope: LazyGridItemScope -> with(TextColorContent) { scope.render() } }
    )

    fun getLambda4(): (LazyGridItemScope, Composer, Int) -> Any? = lambda4

    private val lambda5: ComposableLambda = composableLambdaOf(
        key = -2034065009,
        tracked = false,
        block = @Composable { scope: LazyGridItemScope -> with(LoadingCellContent) { scope.render() } }
    )

    fun getLambda5(): (LazyGridItemScope, Composer, Int) -> Any? = lambda5

    private val lambda6: ComposableLambda = composableLambdaOf(
        key = -930876346,
        tracked = false,
        block = @Composable { scope: LazyGridItemScope -> with(TextSecondaryContent) { scope.render() } }
    )

    fun getLambda6(): (LazyGridItemScope, Composer, Int) -> Any? = lambda6

    /**
     * Wraps TextBoldFontContent, whose output matches that of TextDefaultContent in lambda14.
     */
    private val lambda7: ComposableLambda = composableLambdaOf(
        key = -1923013892,
        tracked = false,
        block = @Composable { scope: RowScope -> with(TextBoldFontContent) { scope.render() } }
    )

    fun getLambda7(): (RowScope, Composer, Int) -> Any? = lambda7

    /**
     * Wraps TallSpacerContent, while lambda13 wraps SpacerContent; both give a 32dp spacer.
     */
    private val lambda8: ComposableLambda = composableLambdaOf(
        key = 120405574,
        tracked = false,
        block = @Composable { scope: LazyGridItemScope -> with(TallSpacerContent) { scope.render() } }
    )

    fun getLambda8(): (LazyGridItemScope, Composer, Int) -> Any? = lambda8

    /**
     * Unscoped, like lambda1, lambda10 and lambda12. IconContent draws a white Menu icon, and
     * MenuIconContent in lambda12 draws an outline-tinted one.
     */
    private val lambda9: ComposableLambda = composableLambdaOf(
        key = 103726943,
        tracked = false,
        block = @Composable { IconContent.render() }
    )

    fun getLambda9(): (Composer, Int) -> Any? = lambda9

    private val lambda10: ComposableLambda = composableLambdaOf(
        key = -810902800,
        tracked = false,
        block = @Composable { BackIconContent.render() }
    )

    fun getLambda10(): (Composer, Int) -> Any? = lambda10

    /**
     * PageItemContent lays out its own Row, so only the grid scope is needed here.
     */
    private val lambda11: ComposableLambda = composableLambdaOf(
        key = -1213451687,
        tracked = false,
        block = @Composable { scope: LazyGridItemScope -> with(PageItemContent) { scope.render() } }
    )

    fun getLambda11(): (LazyGridItemScope, Composer, Int) -> Any? = lambda11

    private val lambda12: ComposableLambda = composableLambdaOf(
        key = 66571294,
        tracked = false,
        block = @Composable { MenuIconContent.render() }
    )

    fun getLambda12(): (Composer, Int) -> Any? = lambda12

    private val lambda13: ComposableLambda = composableLambdaOf(
        key = 839722380,
        tracked = false,
        block = @Composable { scope: LazyGridItemScope -> with(SpacerContent) { scope.render() } }
    )

    fun getLambda13(): (LazyGridItemScope, Composer, Int) -> Any? = lambda13

    private val lambda14: ComposableLambda = composableLambdaOf(
        key = 104158474,
        tracked = false,
        block = @Composable { scope: RowScope -> with(TextDefaultContent) { scope.render() } }
    )

    fun getLambda14(): (RowScope, Composer, Int) -> Any? = lambda14

}
