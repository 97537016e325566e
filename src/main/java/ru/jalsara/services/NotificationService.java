/*
 * Keeps a single ongoing notification on screen from a foreground service, with a fixed title,
 * text from the notification_text extra, a stop action sent back to this service and a tap intent
 * that opens MainActivity. onCreate sets the NotificationManager that every later path reads and,
 * on API 26 and above, registers the channel. onStartCommand dispatches on the intent action: no
 * action or an unknown one builds the notification and enters the foreground. An update re-posts
 * id 1001 only while the stored notifications_enabled flag is true. A stop clears that flag,
 * broadcasts, cancels the notification and stops the service.
 */
package ru.jalsara.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.jalsara.MainActivity;
import ru.jalsara.R;

import unnamed.ActionCompat;
import unnamed.Api28Helper;
import unnamed.Api29Helper;
import unnamed.Api31Helper;
import unnamed.Api36Helper;
import unnamed.Api37Helper;
import unnamed.BuilderHelper;
import unnamed.ContextFactory;
import unnamed.DebugLog;
import unnamed.ForegroundHelper;
import unnamed.LazyProvider;
import unnamed.MergedList;
import unnamed.NotificationHelper;
import unnamed.PreferencesHolder;
import unnamed.UriIconHelper;

public final class NotificationService extends Service {
    /**
     * Created on the first getValue call, which only the stop and update branches make; its prefs
     * field holds the notifications_enabled flag.
     */
    public final LazyProvider preferencesHolder = new LazyProvider(new ContextFactory(11, this));
    /**
     * Assigned in onCreate. Every read checks for null and throws an uninitialized-property
     * exception, so any use before onCreate fails instead of going on.
     */
    public NotificationManager notificationManager;
    public static final int stable = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so older versions skip this setup. The
        // channel gets its description and has its badge turned off before it is registered.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationHelper.prepareChannel();
            final NotificationChannel channel = NotificationHelper.createChannel();
            NotificationHelper.setChannelDescription(channel);
            NotificationHelper.disableBadge(channel);
            final NotificationManager manager = this.notificationManager;
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                throw null;
            }
            manager.createNotificationChannel(channel);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts this sticky service after killing it. That
        // restart takes the no-action path and shows the default text.
        String action = intent != null ? intent.getAction() : null;

        if (action == null) {
            String text = intent != null ? intent.getStringExtra("notification_text") : null;
            if (text == null) {
                text = "Свет Светил";
            }
            Notification notification = buildNotification(text);
            if (Build.VERSION.SDK_INT >= 29) {
                // API 29 and above go through ForegroundHelper.start. Older versions call
                // startForeground with id 1001, the id that the update and stop branches later
                // address.
                ForegroundHelper.start(this, notification);
            } else {
                startForeground(1001, notification);
            }
            // START_STICKY asks the system to recreate the service after it is killed, which leads
            // to the null-intent case handled above.
            return Service.START_STICKY;
        }

        switch (action) {
            case "ru.jalsara.STOP_NOTIFICATION": {
                ((PreferencesHolder) this.preferencesHolder.getValue()).prefs.edit().putBoolean("notifications_enabled", false).commit();
                sendBroadcast(new Intent("ru.jalsara.ACTION_NOTIFICATION_STOPPED"));

                final NotificationManager manager = this.notificationManager;
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                    throw null;
                }
                manager.cancel(1001);

                // Leaves the foreground state and removes its notification. stopSelf then ends the
                // service, whose onDestroy cancels id 1001 once more.
                stopForeground(Service.STOP_FOREGROUND_REMOVE);
                stopSelf();
                return Service.START_STICKY;
            }
            case "ru.jalsara.UPDATE_NOTIFICATION": {
                // The flag defaults to false when it was never written, so an update that arrives
                // before anything stores true stops the service rather than posting.
                if (((PreferencesHolder) this.preferencesHolder.getValue()).prefs.getBoolean("notifications_enabled", false)) {
                    String text = intent != null ? intent.getStringExtra("notification_text") : null;
                    if (text == null) {
                        text = "Свет Светил";
                    }
                    Notification notification = buildNotification(text);

                    final NotificationManager manager = this.notificationManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                        throw null;
                    }
                    // Reusing id 1001 replaces the shown notification in place instead of adding a
                    // second one.
                    manager.notify(1001, notification);
                    return Service.START_STICKY;
                }
                stopForeground(Service.STOP_FOREGROUND_REMOVE);
                stopSelf();
                return Service.START_STICKY;
            }
            // Any unrecognised non-null action is handled like a missing one: the notification is
            // built and the service enters the foreground.
            default: {
                String text = intent != null ? intent.getStringExtra("notification_text") : null;
                if (text == null) {
                    text = "Свет Светил";
                }
                Notification notification = buildNotification(text);
                if (Build.VERSION.SDK_INT >= 29) {
                    ForegroundHelper.start(this, notification);
                } else {
                    startForeground(1001, notification);
                }
                return Service.START_STICKY;
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Fills a Notification template, copies its fields into a platform builder, converts each
     * action, then adds extras and version-specific settings. It returns null early if an action
     * icon has an unknown type or a person entry is present. It throws when an adaptive URI icon
     * appears below API 30.
     */
    public final Notification buildNotification(String text) {
        Intent stopIntent = new Intent(this, NotificationService.class);
        stopIntent.setAction("ru.jalsara.STOP_NOTIFICATION");
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one pending intent for the stop command
        // and refreshes it on every rebuild. Firing it delivers the stop action to onStartCommand.
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP makes a tap bring an existing MainActivity to the top of its task instead of
        // stacking a new copy on it; request code 1 keeps this pending intent apart from the stop
        // one.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Only actions receives an entry in this method. personList, invisibleActions and people
        // stay empty, so the loops and blocks that read them below run zero times.
        List<ActionCompat> actions = new ArrayList<ActionCompat>();
        List<Object> personList = new ArrayList<Object>();
        List<ActionCompat> invisibleActions = new ArrayList<ActionCompat>();
        // Only when, audioStreamType, icon and flags are set on the template. Its other fields
        // keep their defaults and are passed to the builder as they are.
        Notification template = new Notification();
        template.when = System.currentTimeMillis();
        template.audioStreamType = Notification.STREAM_DEFAULT;
        List<String> people = new ArrayList<String>();

        // Texts longer than 5120 characters are truncated
        CharSequence title = "Свет Светил";
        // The title constant is far below the limit, so only the text can be cut: a 6000-character
        // text keeps its first 5120 characters.
        if (title.length() > 5120) {
            title = title.subSequence(0, 5120);
        }
        CharSequence contentText = text;
        if (contentText.length() > 5120) {
            contentText = contentText.subSequence(0, 5120);
        }

        template.icon = R.drawable.ic_notification;
        // FLAG_ONGOING_EVENT is read back below as setOngoing(true). The only-alert-once,
        // auto-cancel and high-priority flags stay clear, so those settings and the full-screen
        // flag are off.
        template.flags |= Notification.FLAG_ONGOING_EVENT;
        // The stop pending intent becomes the single action, converted to a platform Action in the
        // loop below.
        actions.add(new ActionCompat(stopPendingIntent));

        Bundle bundle = new Bundle();
        android.app.Notification.Builder builder;
        // API 26 and above obtain the builder from the helper; older versions use the constructor
        // that takes only a context.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = BuilderHelper.createBuilder(this);
        } else {
            builder = new android.app.Notification.Builder(this);
        }

        // Unset template fields such as contentView, tickerText and vibrate pass null or 0, so
        // those calls leave the builder with no custom view, ticker or vibration pattern.
        builder.setWhen(template.when)
                .setSmallIcon(template.icon, template.iconLevel)
                .setContent(template.contentView)
                .setTicker(template.tickerText, null)
                .setVibrate(template.vibrate)
                .setLights(template.ledARGB, template.ledOnMS, template.ledOffMS)
            .setOngoing((template.flags & Notification.FLAG_ONGOING_EVENT) != 0)
            .setOnlyAlertOnce((template.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
            .setAutoCancel((template.flags & Notification.FLAG_AUTO_CANCEL) != 0)
            .setDefaults(template.defaults)
            .setContentTitle(title)
            .setContentText(contentText)
            .setContentInfo(null)
            .setContentIntent(contentPendingIntent)
            .setDeleteIntent(template.deleteIntent)
                .setFullScreenIntent(null, (template.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setNumber(0)
                .setProgress(0, 0, false);
        builder.setLargeIcon((Icon) null);
        builder.setSubText(null)
                .setUsesChronometer(false)
                .setPriority(Notification.PRIORITY_DEFAULT);

        // Each action's IconCompat is first turned into a platform Icon according to the type in
        // icon.a. The action is then rebuilt with its title, intent and a copy of its extras and
        // added to the builder.
        for (ActionCompat action : actions) {
            IconCompat icon = action.icon;
            boolean allowGeneratedReplies = action.allowGeneratedReplies;
            Bundle extras = action.extras;

            Icon platformIcon = null;
            resolveIcon:
            if (icon != null) {
                switch (icon.a) {
                    case -1: {
                        // Already a platform icon; no tint is applied
                        platformIcon = (Icon) icon.b;
                        break resolveIcon;
                    }
                    // The cases other than -1 break out of the switch only, so the tint list and
                    // mode below are applied to the new icon.
                    case Icon.TYPE_BITMAP: {
                        platformIcon = Icon.createWithBitmap((Bitmap) icon.b);
                        break;
                    }
                    // Since type equals icon.a, it is TYPE_RESOURCE here. The package comes from
                    // icon.j when that is non-empty, and otherwise from the text before the first
                    // colon of the string in icon.b: "pkg:drawable/star" gives "pkg". The resource
                    // id is icon.e.
                    case Icon.TYPE_RESOURCE: {
                        String resPackage;
                        int type = icon.a;
                        Object iconObject = icon.b;
                        if (type == -1) {
                            if (Build.VERSION.SDK_INT >= 28) {
                                resPackage = Api28Helper.getResPackage(iconObject);
                            } else {
                                try {
                                    resPackage = (String) iconObject.getClass().getMethod("getResPackage").invoke(iconObject);
                                } catch (IllegalAccessException e) {
                                    Log.e("IconCompat", "Unable to get icon package", e);
                                    resPackage = null;
                                } catch (InvocationTargetException e2) {
                                    Log.e("IconCompat", "Unable to get icon package", e2);
                                    resPackage = null;
                                } catch (NoSuchMethodException e3) {
                                    Log.e("IconCompat", "Unable to get icon package", e3);
                                    resPackage = null;
                                }
                            }
                        } else if (type == Icon.TYPE_RESOURCE) {
                            if (icon.j != null && !TextUtils.isEmpty(icon.j)) {
                                resPackage = icon.j;
                            } else {
                                resPackage = ((String) iconObject).split(":", -1)[0];
                            }
                        } else {
                            String message = "called getResPackage() on " + icon;
                            throw new IllegalStateException(message);
                        }
                        platformIcon = Icon.createWithResource(resPackage, (icon.e));
                        break;
                    }
                    case Icon.TYPE_DATA: {
                        // The byte array in icon.b is read from offset icon.e for icon.f bytes.
                        platformIcon = Icon.createWithData((byte[]) icon.b, icon.e, icon.f);
                        break;
                    }
                    case Icon.TYPE_URI:
                        platformIcon = Icon.createWithContentUri((String) icon.b);
                        break;
                    case Icon.TYPE_ADAPTIVE_BITMAP: {
                        if (Build.VERSION.SDK_INT >= 26) {
                            platformIcon = BuilderHelper.createIconFromBitmap((Bitmap) icon.b);
                            break;
                        }
                        // Below API 26 the adaptive bitmap is cropped into a circle by hand. For a
                        // 96 by 120 source, side is 64 and the shader is shifted by -16 and -28,
                        // so the source's centre lands on the new bitmap's centre. The circle has
                        // centre 32 and a radius of about 29.3.
                        Bitmap source = (Bitmap) icon.b;
                        int side = (int) (Math.min(source.getWidth(), source.getHeight()) * 0.6666667f);
                        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(result);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                        float center = side * 0.5f;
                        // Bitmap shader for circular icon
                        paint.setColor(Color.BLACK);
                        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        Matrix matrix = new Matrix();
                        matrix.setTranslate(-(source.getWidth() - side) / 2f, -(source.getHeight() - side) / 2f);
                        shader.setLocalMatrix(matrix);
                        paint.setShader(shader);
                        canvas.drawCircle(center, center, center * 0.9166667f, paint);
                        // Detaches the result bitmap from the canvas once drawing is done.
                        canvas.setBitmap(null);
                        platformIcon = Icon.createWithBitmap(result);
                        break;
                    }
                    case Icon.TYPE_URI_ADAPTIVE_BITMAP: {
                        Uri iconUri = icon.c();
                        // Below API 30 the exception thrown in the else branch propagates out of
                        // buildNotification to the caller.
                        if (Build.VERSION.SDK_INT >= 30) {
                            platformIcon = UriIconHelper.fromUri(iconUri);
                        } else {
                            String message = "Context is required to resolve the file uri of the icon: " + iconUri;
                            throw new IllegalArgumentException(message);
                        }
                        break;
                    }
                    default:
                        // Returns null from buildNotification as a whole, not just for this
                        // action.
                        DebugLog.warn("Unknown type");
                        return null;
                }
                // A tint list is applied only when one is set, and the tint mode only when it
                // differs from IconCompat.k.
                ColorStateList tintList = icon.g;
                if (tintList != null) platformIcon.setTintList(tintList);
                PorterDuff.Mode tintMode = icon.h;
                if (tintMode != IconCompat.k) platformIcon.setTintMode(tintMode);
            }

            CharSequence actionTitle = action.title;
            PendingIntent pendingInt = action.actionIntent;
            android.app.Notification.Action.Builder actionBuilder = new android.app.Notification.Action.Builder(platformIcon, actionTitle, pendingInt);
            // The action's extras are copied so the keys added below do not change the action's
            // own Bundle.
            Bundle actionExtras = (extras != null) ? new Bundle(extras) : new Bundle();
            // The generated-replies flag goes both into the extras under its support key and onto
            // the platform builder.
            actionExtras.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
            actionBuilder.setAllowGeneratedReplies(allowGeneratedReplies);
            actionExtras.putInt("android.support.action.semanticAction", 0);
            // Each helper runs only at or above its API level, so the newest devices receive every
            // one of them, in this order.
            if (Build.VERSION.SDK_INT >= 28) {
                Api28Helper.applySemantic(actionBuilder);
            }
            if (Build.VERSION.SDK_INT >= 29) {
                Api29Helper.applyContextual(actionBuilder);
            }
            if (Build.VERSION.SDK_INT >= 31) {
                Api31Helper.applyAuthenticationRequired(actionBuilder);
            }
            if (Build.VERSION.SDK_INT >= 37) {
                Api37Helper.applyPriority(actionBuilder);
                Api37Helper.applyFlags(actionBuilder);
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface);
            actionBuilder.addExtras(actionExtras);
            builder.addAction(actionBuilder.build());
        }

        // The stored timestamp is shown. VISIBILITY_PRIVATE with no public version hides the
        // content on a secure lock screen.
        builder.setShowWhen(true);
        builder.setLocalOnly(false);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setGroupSummary(false);
        builder.setCategory(null);
        builder.setColor(Notification.COLOR_DEFAULT);
        builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        builder.setPublicVersion(null);

        builder.setSound(template.sound, template.audioAttributes);

        // Below API 28, people is rebuilt from the converted persons followed by the existing
        // entries. With both lists empty the merge yields an empty list and no person is added.
        if (Build.VERSION.SDK_INT < 28) {
            List<Object> convertedPeople = new ArrayList<Object>(personList.size());
            for (Object person : personList) {
                DebugLog.reportUnsupported();
                return null;
            }
            int convertedCount = convertedPeople.size();
            int peopleCount = people.size();
            MergedList merged = new MergedList(convertedCount + peopleCount);
            merged.addAll(convertedPeople);
            merged.addAll(people);
            people = new ArrayList<String>(merged);
        }
        if (!people.isEmpty()) {
            for (String person : people) {
                builder.addPerson(person);
            }
        }

        // invisibleActions is empty here, so this block is skipped and setExtras below receives
        // null.
        Bundle carExtras = null;
        if (invisibleActions.size() > 0) {
            Bundle extrasBundle = new Bundle();
            Bundle carExtensions = extrasBundle.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle actionsBundle = new Bundle();
            for (int i = 0; i < invisibleActions.size(); i++) {
                // Each invisible action is stored under its index as text, so the first two land
                // under "0" and "1".
                String key = Integer.toString(i);
                ActionCompat invisibleAction = invisibleActions.get(i);
                Bundle actionBundle = new Bundle();
                IconCompat invisibleIcon = invisibleAction.icon;
                Bundle invisibleExtras = invisibleAction.extras;
                int iconId = (invisibleIcon != null) ? invisibleIcon.b() : 0;
                actionBundle.putInt("icon", iconId);
                actionBundle.putCharSequence("title", invisibleAction.title);
                actionBundle.putParcelable("actionIntent", invisibleAction.actionIntent);
                Bundle extrasCopy;
                if (invisibleExtras != null) {
                    extrasCopy = new Bundle(invisibleExtras);
                } else {
                    extrasCopy = new Bundle();
                }
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", invisibleAction.allowGeneratedReplies);
                actionBundle.putBundle("extras", extrasCopy);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", invisibleAction.showsUserInterface);
                actionBundle.putInt("semanticAction", 0);
                actionsBundle.putBundle(key, actionBundle);
            }
            carExtensions.putBundle("invisible_actions", actionsBundle);
            carExtensionsCopy.putBundle("invisible_actions", actionsBundle);
            extrasBundle.putBundle("android.car.EXTENSIONS", carExtensions);
            bundle.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
            carExtras = extrasBundle;
        }
        builder.setExtras(carExtras);

        builder.setRemoteInputHistory((CharSequence[]) null);

        if (Build.VERSION.SDK_INT >= 26) {
            BuilderHelper.applyChannelId(builder);
            BuilderHelper.applyShortcut(builder);
            BuilderHelper.applyBadgeIconType(builder);
            BuilderHelper.applyGroupAlert(builder);
            BuilderHelper.applyVisibility(builder);
            // The channel id literal is non-empty, so on API 26 and above sound, defaults, lights
            // and vibration are always cleared on the builder, which leaves alerting to the
            // channel settings.
            if (!TextUtils.isEmpty("astro_notification_channel")) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        // personList is empty, so the loop body never runs and no null is returned here.
        if (Build.VERSION.SDK_INT >= 28) {
            for (Object person : personList) {
                DebugLog.reportUnsupported();
                return null;
            }
        }
        if (Build.VERSION.SDK_INT >= 29) {
            Api29Helper.applyTimeout(builder);
            Api29Helper.applyCategory(builder);
        }
        if (Build.VERSION.SDK_INT >= 36) {
            Api36Helper.applyLiveUpdate(builder);
        }
        return builder.build();
    }

    /**
     * Cancelling id 1001 after the stop path already did so has no effect. It also removes the
     * notification when the service is ended any other way.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        final NotificationManager manager = this.notificationManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
            throw null;
        }
        manager.cancel(1001);
    }
}
