package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardContent(
    repository: ValCheckRepository,
    refreshTrigger: Int,
    initialTab: DashboardTab = DashboardTab.Profile,
    onOpenSettings: () -> Unit,
    onLogout: () -> Unit
) {
    val allTabs = remember { DashboardTab.values() }
    val pagerState = rememberPagerState(initialPage = initialTab.ordinal) { DashboardTab.values().size }
    val scope = rememberCoroutineScope()
    val context = androidx.compose.ui.platform.LocalContext.current
    var dashboardData by remember { mutableStateOf<DashboardResponse?>(null) }
    var isLoading by remember { mutableStateOf(false) }
    var targetSkinUuid by remember { mutableStateOf<String?>(null) }
    val currentTab = allTabs[pagerState.currentPage]

    LaunchedEffect(refreshTrigger) {
        if (dashboardData == null || refreshTrigger > 0) {
            if (isLoading) return@LaunchedEffect
            if (dashboardData == null) isLoading = true
            repository.refreshCache(forceRefresh = refreshTrigger > 0).onSuccess { data ->
                dashboardData = data
                isLoading = false
            }.onFailure {
                isLoading = false
            }
        }
    }

    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    
    DisposableEffect(lifecycleOwner) {
        val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                val activity = context as? android.app.Activity
                val intent = activity?.intent
                var action = intent?.getStringExtra(TextResolver.resolve("", ""))
                if (action == null && intent?.action == TextResolver.resolve("", "")) {
                    action = TextResolver.resolve("", "")
                }
                // Consume the launch request and jump to the store tab
                if (action == TextResolver.resolve("", "")) {
                    scope.launch {
                        pagerState.animateScrollToPage(DashboardTab.Store.ordinal)
                    }
                    intent?.removeExtra(TextResolver.resolve("", ""))
                    intent?.action = ""
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    fun refreshDashboard(force: Boolean) {
        if (isLoading) return
        
        if (!force && currentTab != DashboardTab.Profile && dashboardData != null) {
            return
        }

        scope.launch {
            if (dashboardData == null) {
                isLoading = true
            }
            repository.refreshCache(forceRefresh = force).onSuccess { data ->
                dashboardData = data
                isLoading = false
            }.onFailure {
                isLoading = false
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("ValCheck") },
                actions = {
                    IconButton(onClick = onOpenSettings) {
                        Icon(Icons.Default.Settings, contentDescription = "Settings")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = DarkSurface,
                    titleContentColor = TextPrimary
                )
            )
        },
        bottomBar = {
            val socialViewModel: SocialViewModel = viewModel(factory = RepositoryViewModelFactory(repository))
            val conversations by socialViewModel.conversations.collectAsState()
            val totalUnread = conversations.sumOf { it.unreadCount }
            NavigationBar(containerColor = DarkSurface, tonalElevation = 8.dp) {
                DashboardTab.values().forEachIndexed { index, tab ->
                    val selected = pagerState.currentPage == index
                    NavigationBarItem(
                        selected = selected,
                        onClick = {
                            scope.launch { pagerState.animateScrollToPage(index) }
                            if (tab == DashboardTab.Database) {
                                targetSkinUuid = null
                            }
                        },
                        icon = {
                            BadgedBox(
                                badge = {
                                    if (tab == DashboardTab.Social && totalUnread > 0) {
                                        Badge(containerColor = Accent, contentColor = Color.White) {
                                            Text(if (totalUnread > 99) TextResolver.resolve("", "") else totalUnread.toString())
                                        }
                                    }
                                }
                            ) {
                                Icon(tab.icon, contentDescription = tab.title)
                            }
                        },
                        label = {
                            Text(tab.title, style = MaterialTheme.typography.labelSmall)
                        },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = Accent,
                            selectedTextColor = Accent,
                            indicatorColor = Color.Transparent,
                            unselectedIconColor = TextSecondary,
                            unselectedTextColor = TextSecondary
                        )
                    )
                }
            }
        },
        containerColor = DarkBackground
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
                userScrollEnabled = false,
                key = { index -> allTabs[index].name }
            ) { page ->
                val tab = allTabs[page]
                Box(modifier = Modifier.fillMaxSize()) {
                    when (tab) {
                        DashboardTab.Profile -> ProfileTab(
                            dashboardData,
                            repository,
                            onLogout,
                            { refreshDashboard(true) }
                        )
                        DashboardTab.Inventory -> InventoryTab(
                            dashboardData,
                            repository,
                            { refreshDashboard(true) }
                        )
                        DashboardTab.Store -> StoreTab(
                            dashboardData,
                            { skinUuid ->
                                targetSkinUuid = skinUuid
                                scope.launch { pagerState.animateScrollToPage(DashboardTab.Database.ordinal) }
                            }
                        )
                        DashboardTab.Social -> SocialTab(repository)
                        DashboardTab.Database -> DatabaseTab(
                            dashboardData,
                            targetSkinUuid,
                            { targetSkinUuid = null },
                            { favorites ->
                                dashboardData = dashboardData?.copy(
                                    profile = dashboardData!!.profile.copy(favorites = favorites)
                                )
                            }
                        )
                    }
                }
            }
            if (isLoading && dashboardData == null) {
                Box(
                    modifier = Modifier.fillMaxSize().background(DarkBackground),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = Accent)
                }
            }
        }
    }
}
