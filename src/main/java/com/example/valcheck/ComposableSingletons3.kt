package com.example.valcheck

import androidx.compose.runtime.Composable
import d3.FontWeight
import l3.dp
import l3.sp
import q1.Modifier
import t0.Icons
import x.Spacer
import x.j3_2
import x.s
import y0.Icon
import y0.Text

object ComposableSingletons3 {

    val lambda1: @Composable j3_2.() -> Unit = {
        TextResolver.resolve("", "")
        Icon(v0.b_2.a(Icons.Default), contentDescription = null)
        Spacer(Modifier.s(8.dp))
        Text(TextResolver.resolve("", ""), fontWeight = FontWeight.o.b())
    }

    val lambda2: @Composable j3_2.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""))
    }

    val lambda3: @Composable j3_2.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = surface)
    }

    val lambda4: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = outline)
    }

    val lambda5: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""))
    }

    val lambda6: @Composable j3_2.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = primary)
    }

    val lambda7: @Composable j3_2.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = surface)
    }

    val lambda8: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = outline, fontWeight = FontWeight.o.b())
    }

    val lambda9: @Composable j3_2.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), fontWeight = FontWeight.o.b())
    }

    val lambda10: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), fontWeight = FontWeight.o.b())
    }

    val lambda11: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), fontWeight = FontWeight.o.b())
    }

    val lambda12: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = surface)
    }

    val lambda13: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Icon(
            v0.j_2.a(Icons.Default),
            contentDescription = null,
            tint = surface
        )
    }

    val lambda14: @Composable j3_2.() -> Unit = {
        TextResolver.resolve("", "")
        Text(
            TextResolver.resolve("", ""),
            color = primary,
            fontSize = 12.sp
        )
    }

    val lambda15: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Icon(
            v0.i_2.a(Icons.Default),
            contentDescription = null,
            tint = onSurface
        )
    }

    val lambda16: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = surface)
    }

    val lambda17: @Composable j3_2.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = surface)
    }

    val lambda18: @Composable j3_2.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), fontSize = 16.sp, fontWeight = FontWeight.o.b())
    }
}
