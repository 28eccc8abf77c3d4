package network.tasks;

import activity.ActivityAction;
import activity.OneShotRunner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.G_2;
import androidx.lifecycle.v_2;

import app.login.LoginClickListener;
import app.login.LoginFragment;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.datepicker.k_2;
import com.google.android.material.search.SearchBar;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.reflect.N_2;
import com.google.common.util.concurrent.Uninterruptibles;
import com.google.common.util.concurrent.n1_2;
import com.google.firebase.installations.FirebaseInstallations;
import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.util.AppUtils;
import com.syneza.syneza.util.CiphertextWrapper;
import com.syneza.syneza.util.CryptographyManager;
import com.syneza.syneza.util.CryptographyManagerKt;

import compat.RecreateCallbacks;
import compat.RecreateHelper;
import compat.RecreateTask;

import emoji.FontMetadataLoader;
import emoji.metadata.MetadataStore;

import fontrequest.FontResult;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

import support.FontFileUtils;
import support.TraceHelper;

import tracing.TraceState;

import typeface.TypefaceHelper;

public final class ActionRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public ActionRunnable(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // mode picks both the action and the type target is cast to, so a mismatched pair throws
        // ClassCastException. Any mode above 14 is treated as a LoginFragment.
        switch (this.mode) {
        case 0:
            NetworkManager.processPending((NetworkManager) this.target);
            return;
        case 1: {
            Activity activity = (Activity) this.target;
            // A finishing activity is not recreated on any path.
            if (!activity.isFinishing()) {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 28) {
                    Class threadClass = RecreateHelper.activityThreadClass;
                    activity.recreate();
                } else {
                    Class threadClass = RecreateHelper.activityThreadClass;
                    // On API 26 and 27 the activity is relaunched through the reflected method, so
                    // that method must have been found. Other older levels use recreate.
                    boolean needsRelaunch = sdk == 26 || sdk == 27;
                    Method relaunchMethod = RecreateHelper.relaunchMethod;
                    // If any reflected piece is missing, or the token or thread is null, execution
                    // falls through to the plain recreate below.
                    if ((!needsRelaunch || relaunchMethod != null)
                            && (RecreateHelper.performStopMethod != null || RecreateHelper.performStopLegacyMethod != null)) {
                        try {
                            Object token = RecreateHelper.tokenField.get(activity);
                            if (token != null) {
                                Object activityThread = RecreateHelper.mainThreadField.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                    // Callbacks are registered before the relaunch so they observe
                                    // it. Their removal is posted in the finally block, so it
                                    // happens even if invoke throws.
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    Handler handler = RecreateHelper.mainHandler;
                                    handler.post(new RecreateTask(0, callbacks, token));
                                    try {
                                        if (needsRelaunch) {
                                            // The argument order and types must match the
                                            // reflected method's signature exactly.
                                            Object[] args = new Object[]{token, null, null, 0, false, null, null, false, false};
                                            relaunchMethod.invoke(activityThread, args);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        handler.post(new RecreateTask(1, application, callbacks, false));
                                    }
                                    // Returning here skips the fallback recreate, which would
                                    // otherwise recreate the activity a second time.
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                            // Reflection failed; fall back to a plain recreate below
                        }
                    }
                    activity.recreate();
                }
            }
            return;
        }
        case 2:
            FirebaseInstallations.d((FirebaseInstallations) this.target);
            return;
        case 3: {
            FontMetadataLoader loader = (FontMetadataLoader) this.target;
            // Without a callback there is no one to deliver to, so the font is not fetched at all.
            synchronized (loader.lock) {
                if (loader.callback == null) {
                    return;
                }
            }
            try {
                FontResult font = loader.fetchFont();
                int resultCode = font.resultCode;
                if (resultCode == 2) {
                    synchronized (loader.lock) {}
                }
                // Any nonzero result code is reported to the callback as a failure through the
                // catch block below.
                if (resultCode != 0) {
                    throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                }

                MetadataStore metadata;
                try {
                    int traceLevel = TraceState.level;
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    Context context = loader.context;
                    FontResult[] fonts = new FontResult[]{font};
                    com.bumptech.glide.e_2 typefaceImpl = TypefaceHelper.impl;
                    TraceHelper.beginSection("TypefaceCompat.createFromFontInfo");
                    Typeface typeface;
                    try {
                        typeface = TypefaceHelper.impl.j(context, fonts, 0);
                    } finally {
                        Trace.endSection();
                    }

                    MappedByteBuffer buffer = FontFileUtils.mapFile(loader.context, font.source);
                    // Both the mapped file and the typeface are required to build the metadata.
                    if (buffer == null || typeface == null) {
                        throw new RuntimeException("Unable to open file.");
                    }

                    try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        metadata = new MetadataStore(typeface, FontFileUtils.parseMetadata(buffer));
                    } finally {
                        Trace.endSection();
                    }
                } finally {
                    Trace.endSection();
                }

                // The callback is read again under the lock because it may have been cleared while
                // the font was loading.
                synchronized (loader.lock) {
                    com.bumptech.glide.d_2 callback = loader.callback;
                    if (callback != null) {
                        callback.P(metadata);
                    }
                }
                // cleanup runs after both the success and the failure delivery.
                loader.cleanup();
            } catch (Throwable throwable) {
                // Catching Throwable routes every loading error to the callback instead of the
                // running thread.
                synchronized (loader.lock) {
                    com.bumptech.glide.d_2 callback = loader.callback;
                    if (callback != null) {
                        callback.O(throwable);
                    }
                }
                loader.cleanup();
            }
            return;
        }
        case 4: {
            OneShotRunner runner = (OneShotRunner) this.target;
            Runnable pending = runner.pending;
            // pending is cleared only after it returns, so if it throws it stays set and runs
            // again next time.
            if (pending != null) {
                pending.run();
                runner.pending = null;
            }

            return;
        }
        case 5:
            ActivityAction.perform((ActivityAction) this.target);
            return;
        case 6: {
            G_2 owner = (G_2) this.target;
            int resumedCount = owner.g;
            v_2 registry = owner.k;
            if (resumedCount == 0) {
                owner.h = true;
                registry.e(androidx.lifecycle.m_2.ON_PAUSE);
            }
            if (owner.f == 0 && owner.h) {
                registry.e(androidx.lifecycle.m_2.ON_STOP);
                owner.i = true;
            }
            return;
        }
        case 7:
            CarouselLayoutManager.d((CarouselLayoutManager) this.target);
            return;
        case 8:
            k_2.b((EditText) this.target);
            return;
        case 9:
            SearchBar.q((SearchBar) this.target);
            return;
        case 10: {
            com.google.android.material.sidesheet.k_2 tracker = (com.google.android.material.sidesheet.k_2) this.target;
            tracker.b = false;
            SideSheetBehavior behavior = tracker.d;
            if (behavior.viewDragHelper != null && behavior.viewDragHelper.f()) {
                tracker.a(tracker.a);
            } else if (behavior.state == 2) {
                behavior.setStateInternal(tracker.a);
            }
            return;
        }
        case 11:
            ((com.google.android.material.textfield.c_2) this.target).t(true);
            return;
        case 12: {
            com.google.android.material.textfield.i_2 delegate = (com.google.android.material.textfield.i_2) this.target;
            boolean popupShowing = delegate.h.isPopupShowing();
            delegate.t(popupShowing);
            delegate.m = popupShowing;
            return;
        }
        case 13:
            TextInputLayout.a((TextInputLayout) this.target);
            return;
        case 14: {
            n1_2 future = (n1_2) this.target;

            // Wait for completion; the outcome itself is ignored
            try {
                // getUninterruptibly keeps waiting through interrupts, so execute runs only after
                // the future is done, whether it succeeded, failed or was cancelled.
                Uninterruptibles.getUninterruptibly(future.i);
            } catch (Throwable ignored) {
            }

            future.g.execute();
            return;
        }
        default: {
            LoginFragment fragment = (LoginFragment) this.target;
            if (fragment.isAdded()) {
                View signInButton = fragment.signInButton;
                if (signInButton != null) {
                    // 8 is View.GONE and 0 is View.VISIBLE. The three views are hidden first and
                    // become visible again only once the decryption cipher initializes.
                    signInButton.setVisibility(8);
                }

                View logoView = fragment.logoView;
                if (logoView != null) {
                    logoView.setVisibility(8);
                }

                View titleView = fragment.titleView;
                if (titleView != null) {
                    titleView.setVisibility(8);
                }

                if (N_2.r(fragment.requireContext().getApplicationContext()).n(15) == 0) {
                    Context context = fragment.requireContext();
                    // Without stored biometric login data the views stay hidden.
                    if (AppUtils.getEncryptedPreferences(context).contains("_biometricLoginData")) {
                        try {
                            CryptographyManager manager = CryptographyManagerKt.createCryptographyManager();
                            Context applicationContext = fragment.requireContext().getApplicationContext();
                            CiphertextWrapper wrapper = manager.getCiphertextWrapper(applicationContext);
                            Context preferencesContext = fragment.requireContext();
                            SharedPreferences preferences = AppUtils.getEncryptedPreferences(preferencesContext);
                            String keyName;
                            // The stored key name wins. Otherwise the fixed default name is used.
                            if (preferences.contains("_biometricKey")) {
                                keyName = preferences.getString("_biometricKey", "");
                            } else if (preferences.contains("_biometricLoginData")) {
                                keyName = "syneza_biometric_login";
                            } else {
                                keyName = "syneza_biometric_login" + System.currentTimeMillis();
                            }

                            // This call also serves as the key check: if it throws, none of the
                            // views are shown and no listener is set.
                            manager.getInitializedCipherForDecryption(keyName, wrapper.initializationVector);

                            View shownSignInButton = fragment.signInButton;
                            if (shownSignInButton != null) {
                                shownSignInButton.setVisibility(0);
                            }

                            View shownLogoView = fragment.logoView;
                            if (shownLogoView != null) {
                                shownLogoView.setVisibility(0);
                            }

                            View shownTitleView = fragment.titleView;
                            if (shownTitleView != null) {
                                shownTitleView.setVisibility(0);
                            }

                            View clickTarget = fragment.signInButton;
                            if (clickTarget != null) {
                                clickTarget.setOnClickListener(new LoginClickListener(fragment, 5));
                            }
                        } catch (Exception e) {
                            // Only a permanently invalidated key is handled here; anything else propagates
                            if (!(e instanceof KeyPermanentlyInvalidatedException)) {
                                throw e;
                            }
                            // An invalidated key clears the stored biometric data and leaves the
                            // views hidden.
                            fragment.clearBiometricData();
                        }
                    }
                }
            }
            return;
        }
        }
    }
}
