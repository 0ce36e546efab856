package com.example.valcheck

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import server.ValCheckServer

@RunWith(RobolectricTestRunner::class)
class EntryPointsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * The application context, read afresh on each use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    // A user registered and signed in on the server stand-in
    private fun signIn(): ValCheckRepository {
        ValCheckServer.start()
        // A random eight-character suffix gives each call a fresh user name, so repeated sign-ins
        // do not clash on the server.
        val name = "ep" + UUID.randomUUID().toString().take(8)
        val repository = ValCheckRepository(app)
        runBlocking {
            ApiClient.api.register(RegisterRequest(name, "secret1"))
            // getOrThrow fails the test at once if login does not succeed.
            repository.login(LoginRequest(name, "secret1")).getOrThrow()
        }
        return repository
    }

    private val noFactory = object : WorkerFactory() {
        // Returns null for every class name, so nothing can be built through this factory; the
        // test constructs the worker itself.
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? = null
    }

    /**
     * An already-completed future, so that every progress or foreground update finishes at once.
     */
    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    // What WorkManager hands a worker, without WorkManager's database
    private fun workerParameters(): WorkerParameters {
        // Runs each task on the calling thread, which keeps the worker's background calls in step
        // with the test thread.
        val direct = Executor { it.run() }
        // The last two lambdas answer the progress and foreground updaters with done().
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct, Dispatchers.Default,
            WorkManagerTaskExecutor(direct), noFactory, { _, _, _ -> done() }, { _, _, _ -> done() }
        )
    }

    @Test
    @Config(shadows = [ProviderWidgetUpdate::class])
    fun widgetWorkerDrawsTheStoresFourSkinsAndItsClickOpensMainActivity() {
        val repository = signIn()
        // The daily store's four offers, each a PNG of its own colour
        val colors = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.WHITE)
        // Each offer points to a 16x8 PNG in the cache directory, filled with one colour and
        // referenced by its file URI.
        val skins = colors.mapIndexed { i, color ->
            val png = File(app.cacheDir, "widget$i.png")
            png.outputStream().use { Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            StoreSkinItem("widget-skin-$i", "Skin $i", Uri.fromFile(png).toString(), 1775, null)
        }
        ValCheckServer.setGameData(repository.userId!!, mapOf("store" to StoreData(emptyList(), skins, null)))
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Binds widget id 1 to StoreWidgetProvider so the worker has a widget to update, and
        // getViewFor(1) can read its views.
        widgets.bindAppWidgetId(1, ComponentName(app, StoreWidgetProvider::class.java))

        // Coil hands the images over on the main thread, so the worker runs beside it
        var result: ListenableWorker.Result? = null
        Thread { result = runBlocking { StoreWidgetWorker(app, workerParameters()).doWork() } }.start()
        // eventually polls for up to 20 seconds until the worker thread has stored a result.
        eventually(20_000) { result != null }
        assertEquals(ListenableWorker.Result.success(), result)
        val images = listOf(ImageResourceIds.skin_img_0, ImageResourceIds.skin_img_1, ImageResourceIds.skin_img_2, ImageResourceIds.skin_img_3)
        // The top-left pixel of each of the four image views must match the offers' colours in
        // order, so the first offer lands in skin_img_0 and so on.
        assertEquals(colors, images.map { (widgets.getViewFor(1).findViewById<ImageView>(it)!!.drawable as BitmapDrawable).bitmap.getPixel(0, 0) })

        // A broadcast carrying the click action is expected to start MainActivity with that same
        // action.
        StoreWidgetProvider().onReceive(app, Intent(app, StoreWidgetProvider::class.java).setAction(S.WIDGET_CLICK_ACTION))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals(S.WIDGET_CLICK_ACTION, started.action)
    }

    @Test
    fun pushMessageShowsItsNotification() {
        // Robolectric builds the service and runs its onCreate before the message is delivered.
        val service = Robolectric.buildService(MyFcmService::class.java).create().get()
        // Title and body keys are both hidden behind the one placeholder
        service.onMessageReceived(RemoteMessage.Builder("valcheck").addData(S.TITLE, "Night market is open").build())

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // The one message is expected to post two notifications, at least one of them carrying the
        // message's title.
        assertEquals(2, notifications.size)
        assertTrue(notifications.any { it.extras.getString(Notification.EXTRA_TITLE) == "Night market is open" })
    }

    // MainActivity asks the stand-in for its offered version at launch; the dialog shows only for a newer one.
    // Accepting it goes no further here: ApkUpdater.downloadApk asks for the download service by a hidden name.
    @Test
    fun launchAsksForAnUpdateOnlyWhenTheServerOffersANewerVersion() {
        ValCheckServer.start()
        // Each launch starts MainActivity, then waits until its lifecycle scope has no child jobs
        // left, meaning the version check is done, and only then reads the latest dialog; use
        // closes the scenario afterwards.
        fun launch(check: (AlertDialog?) -> Unit) = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            eventually { activity.lifecycleScope.coroutineContext.job.children.none() }
            check(ShadowAlertDialog.getLatestAlertDialog())
        }
        // With no version on offer, no dialog appears.
        launch { assertNull(it) }
        // Once version 18 named "2.0" is on offer, the dialog's title is expected to contain "2.0"
        // and its message to be the notes "New maps".
        ValCheckServer.offerVersion(18, "2.0", "New maps")
        try {
            launch {
                assertTrue(it!!.isShowing)
                assertTrue(shadowOf(it).title.contains("2.0"))
                assertEquals("New maps", shadowOf(it).message)
            }
        } finally {
            // Clears the offer even when an assertion fails, so later launches in the same process
            // see no update.
            ValCheckServer.offerVersion(null)
        }
    }

    /**
     * A depth-first search that returns the first PlayerView found in the view tree, or null.
     */
    private fun View.playerView(): PlayerView? =
        this as? PlayerView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.playerView() }

    @Test
    fun aChromaVideoPlaysInTheSkinViewAndOpensFullScreen() {
        val video = ValCheckServer.start().trimEnd('/') + "/video/red.mp4"
        val blue = ChromaDto("c1", "Blue", null, "blue-render", null, null)
        // Of the two chromas, only the red one has a video.
        val red = ChromaDto("c2", "Red", null, "red-render", null, video)
        // Setting this to false later removes SkinDetail from composition.
        val showing = mutableStateOf(true)
        rule.setContent { if (showing.value) SkinDetail(SkinDto("s1", "Prime Vandal", null, "tier", listOf(blue, red), null), false, { _, _ -> }, {}) }
        val content = { rule.activity.window.decorView }

        // back, favourite, then the two chromas; a chroma without a video shows no player
        val clickable = rule.onAllNodes(hasClickAction())
        // The third clickable is the blue chroma, and since it has no video, no PlayerView
        // appears.
        clickable[2].performClick()
        rule.waitForIdle()
        assertNull(content().playerView())
        // The fourth clickable is the red chroma, and its video is expected to play in the
        // holder's shared player.
        clickable[3].performClick()
        rule.waitForIdle()
        val player = ExoPlayerHolder.getPlayer(app)
        assertSame(player, content().playerView()!!.player)
        assertEquals(video, player.currentMediaItem?.localConfiguration?.uri.toString())

        // Clicking the player's full-screen button is expected to start FullscreenPlayerActivity.
        content().findViewById<View>(androidx.media3.ui.R.id.exo_fullscreen)!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FullscreenPlayerActivity::class.java.name, started.component?.className)

        // full screen the same player shows, and back closes it
        val fullscreen = Robolectric.buildActivity(FullscreenPlayerActivity::class.java, started).setup().get()
        // Built from the intent that was started, then the main looper is idled so the activity's
        // pending work runs before its views are searched.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(player, fullscreen.window.decorView.playerView()!!.player)
        fullscreen.onBackPressedDispatcher.onBackPressed()
        // Back is expected to finish the full-screen activity.
        assertTrue(fullscreen.isFinishing)

        // leaving the skin releases the player
        showing.value = false
        rule.waitForIdle()
        // Once SkinDetail is gone, getPlayer returns a new instance, which shows the old player
        // was let go.
        assertNotSame(player, ExoPlayerHolder.getPlayer(app))
        // Releases the player that getPlayer has just created.
        ExoPlayerHolder.releasePlayer()
    }
}
