/*
 * Builds a new AstroViewModel, marks it as in the foreground, turns on edge-to-edge system bars
 * and puts the Compose content into a ComposeHostView. If a host view is already the first child
 * of the content frame, it is reused. Otherwise a new one is created, the activity is registered
 * as owner where the window has none, and the view becomes the content view.
 */
package ru.jalsara;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ru.jalsara.services.NotificationService;

import unnamed.AppDataSource;
import unnamed.AstroViewModel;
import unnamed.ComponentActivityBase;
import unnamed.ComposableContent;
import unnamed.ComposeConstants;
import unnamed.ComposeHostView;
import unnamed.ContentLambda;
import unnamed.LifecycleOwnerUtils;
import unnamed.SavedStateRegistryUtils;
import unnamed.SystemBarsConfig;
import unnamed.ViewModelStoreOwnerUtils;

/**
 * Hosts the Compose screen. When destroyed, other than for a configuration change such as a
 * rotation, it clears this app's notifications and tells NotificationService to stop.
 */
public final class MainActivity extends ComponentActivityBase {
    public AstroViewModel viewModel;
    public static final int stable = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments use the application context. Because the view model is constructed
        // directly, every onCreate, including one after a rotation, gets a new instance.
        viewModel = new AstroViewModel(new AppDataSource(getApplicationContext()), getApplicationContext());
        viewModel.setAppInForeground2(true);

        EdgeToEdgeSetup.enable(new SystemBarsConfig(this));

        ContentLambda contentLambda = new ContentLambda(this, 1);
        ComposableContent content = new ComposableContent(-1623855354, contentLambda, true);
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // When a host view is already installed, only its content is replaced and the method
        // returns early, so the owner tags and setContentView below are skipped.
        ComposeHostView existingView = childAt instanceof ComposeHostView ? (ComposeHostView) childAt : null;
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
            return;
        }
        ComposeHostView composeView = new ComposeHostView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(content);

        // Register the activity as view tree owner where the decor view has none yet
        View decorView = getWindow().getDecorView();
        // Each tag is written only if the lookup from the decor view finds no owner, so an owner
        // registered earlier is kept.
        if (LifecycleOwnerUtils.findLifecycleOwner(decorView) == null) {
            decorView.setTag(LifecycleOwnerUtils.TAG_ID, this);
        }
        if (ViewModelStoreOwnerUtils.findViewModelStoreOwner(decorView) == null) {
            decorView.setTag(ViewModelStoreOwnerUtils.TAG_ID, this);
        }
        if (SavedStateRegistryUtils.findSavedStateRegistryOwner(decorView) == null) {
            decorView.setTag(SavedStateRegistryUtils.TAG_ID, this);
        }
        // Called after the owners are registered so the host view can find them once it is
        // attached to the window.
        setContentView(composeView, ComposeConstants.DEFAULT_LAYOUT_PARAMS);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A rotation or other configuration change destroys and recreates the activity; returning
        // here keeps the notifications and the service running across it.
        if (isChangingConfigurations()) {
            return;
        }

        // Очищаем все уведомления при уничтожении Activity
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // Останавливаем NotificationService
        Intent stopIntent = new Intent(this, NotificationService.class);
        // This action selects the branch in NotificationService.onStartCommand that stores
        // notifications as disabled, removes notification 1001 and stops the service.
        stopIntent.setAction("ru.jalsara.STOP_NOTIFICATION");
        startService(stopIntent);

        // Повторно отправляем команду остановки
        try {
            startService(stopIntent);
        } catch (Exception e) {
            // Игнорируем ошибки при остановке сервиса
        }
    }
}
