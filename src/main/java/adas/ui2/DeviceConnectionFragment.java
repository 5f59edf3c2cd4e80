/*
 * Screen that shows a device's binding state and switches to Compose casting content once the
 * shared view model holds serial text. onCreate points ScreenCastingHelper's static weak fragment
 * reference at this fragment, then registers result launchers and the helper's broadcast receiver
 * through that reference. onDestroy stops casting. The viewModel Lazy builds, on its first read, a
 * proxied DeviceStateListener around DeviceStateCallback, which writes to the stateImage and
 * snText views that onCreateView caches. onCreateView also installs the Compose content that
 * toggles between the two layouts.
 */
package adas.ui2;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adas.action.DeviceAction;
import controllers.Presenter;
import adas.compose.ScreenCastingContent;
import adas.contract.DeviceStateListener;
import dialogs.Dialog2;
import app.docs.DialogManager;
import proxy.ExecutorProxyHandler;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belvorix.adas.R;
import com.ss.screencasting.ScreenCastingHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.internal.LiveLiteralKt;
public final class DeviceConnectionFragment extends BaseAdasFragment {
    public static final int INITIAL_VALUE;
    public ImageView stateImage;
    public TextView snText;
    /**
     * Lazy whose value is the proxied DeviceStateListener built by ListenerProvider; nothing is
     * created until its value is first read.
     */
    public final kotlin.Lazy viewModel;

    static {
        INITIAL_VALUE = 0;
        boolean hashMap = LiveLiteralKt.isLiveLiteralsEnabled();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean hashMap = LiveLiteralKt.isLiveLiteralsEnabled();
        Log.d("DeviceConnection", "onCreate");
        // The helper keeps the fragment in a static field, so each new fragment instance replaces
        // the previous reference here; the WeakReference still lets a destroyed fragment be
        // garbage-collected.
        ScreenCastingHelper screenCastingHelper = ScreenCastingHelper.instance;
        Fragment fragment = (ScreenCastingHelper.fragmentRef = new WeakReference<>(this)).get();
        // Both registerForActivityResult calls run inside onCreate, before the fragment passes the
        // CREATED state, which the Activity Result API requires; registering later throws
        // IllegalStateException. If the weak reference were already cleared, the launcher is
        // stored as null.
        ScreenCastingHelper.launcher = fragment != null ? fragment.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), a0.z_2.a) : null;
        Reference fragmentRef = ScreenCastingHelper.fragmentRef;
        if (fragmentRef != null) {
            Fragment registeredFragment = (Fragment) fragmentRef.get();
            if (registeredFragment != null) {
                registeredFragment.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), a0.s_2.a);
            }
        }
        Reference fragmentRef2 = ScreenCastingHelper.fragmentRef;
        if (fragmentRef2 != null) {
            Fragment registeredFragment = (Fragment) fragmentRef2.get();
            if (registeredFragment != null) {
                Context context = registeredFragment.requireContext();
                if (context != null) {
                    // The receiver is registered with the app-local broadcast manager, so it only
                    // gets intents with SERVICE_CREATED_ACTION that are sent through
                    // LocalBroadcastManager.
                    LocalBroadcastManager.getInstance(context).registerReceiver(screenCastingHelper.getBroadcastReceiver(), new IntentFilter("SERVICE_CREATED_ACTION"));
                }
            }
        }
        // Requests a dialog from the base class's DialogManager that offers only the POSITIVE
        // button.
        getDialogManager().show(new DialogManager.DialogRequest(1), new Dialog2.DialogButton[]{Dialog2.DialogButton.POSITIVE}, abbi.io.abbisdk.f0_2.a, null);
        DeviceConnectionFragment2Kt.launchRegisterEvent(this);
    }

    /**
     * Only sets up the lazy listener; no callback object or proxy exists until viewModel's value
     * is first read.
     */
    public DeviceConnectionFragment() {
        final class ListenerProvider extends Lambda<DeviceStateListener<DeviceAction>> implements Function0<DeviceStateListener<DeviceAction>> {
            @Override
            public final DeviceStateListener<DeviceAction> invoke() {
                // DeviceStateCallback changes views of this fragment, and the executor handed to
                // the handler wraps Dispatchers.Main, the Android main thread where view changes
                // are allowed.
                DeviceStateCallback callback = new DeviceStateCallback(DeviceConnectionFragment.this);
                kotlinx.coroutines.CoroutineDispatcher scheduler = kotlinx.coroutines.Dispatchers.getIO();
                Executor executor = kotlinx.coroutines.ExecutorsKt.asExecutor(kotlinx.coroutines.Dispatchers.getMain());
                // the listener is a proxy whose calls go through the executor-backed handler
                Object proxy = Proxy.newProxyInstance(DeviceStateListener.class.getClassLoader(), new Class[]{DeviceStateListener.class},
                        new ExecutorProxyHandler<>(callback, executor));
                // Every element the iterator yields is cast to ExecutorProxyHandler and given the
                // proxy itself; an element of any other type would throw ClassCastException.
                Iterator iterator = abbi.io.abbisdk.p0_2.invocationHandlerIterator(proxy);
                while (iterator.hasNext()) {
                    ((ExecutorProxyHandler) iterator.next()).attach(proxy);
                }
                Presenter lifecycleCallback;
                // onCreate is forwarded only when the proxy also implements Presenter.
                // Otherwise the listener starts without it.
                if (proxy instanceof Presenter) {
                    lifecycleCallback = (Presenter) proxy;
                } else {
                    lifecycleCallback = null;
                }
                if (lifecycleCallback != null) {
                    lifecycleCallback.onCreate();
                }
                return (DeviceStateListener<DeviceAction>) proxy;
            }

            ListenerProvider() {
                super(0);
            }
        }
        // kotlin.lazy defaults to synchronized mode, so concurrent first reads still build one
        // proxy and run its onCreate once.
        this.viewModel = (kotlin.Lazy) kotlin.LazyKt.lazy(new ListenerProvider());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        boolean hashMap = LiveLiteralKt.isLiveLiteralsEnabled();
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.adas_fragment_device_connection, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.state);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.state)");
        // stateImage and snText must be set before DeviceStateCallback handles a change for an
        // ExtendedDevice, since it throws UninitializedPropertyAccessException when they are null.
        this.stateImage = (ImageView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.sn);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.sn)");
        this.snText = (TextView) findViewById2;
        // These two lookups are not checked here; the Compose content throws on its first
        // composition if either id is missing from the layout.
        ConstraintLayout constraintLayout = inflate.findViewById(R.id.cl_main);
        ComposeView composeView = inflate.findViewById(R.id.compose_view);
        // The composition is disposed when the fragment's view lifecycle is destroyed rather than
        // when the window detaches, so a recreated view gets a fresh composition.
        composeView.setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        // shows the compose content while the shared text is set, otherwise the classic layout
        final class ContentLambda extends Lambda implements Function2 {
            public final ComposeView composeView;
            public final ConstraintLayout mainView;

            public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
                // When the composer allows skipping and the change flags report no new input, the
                // previous visibility and content are kept without reading the flow.
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    kotlinx.coroutines.flow.StateFlow stateFlow = DeviceConnectionFragment.this.getSharedViewModel().snState;
                    Intrinsics.checkNotNullParameter(stateFlow, "<this>");
                    composer.startReplaceableGroup(743249048);
                    LifecycleOwner lifecycleOwner = composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
                    // Collection runs only while the lifecycle is at least STARTED; values emitted
                    // while stopped are not collected, and the latest value is picked up on
                    // restart.
                    Lifecycle.State minActiveState = Lifecycle.State.STARTED;
                    EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                    Object initialValue = stateFlow.getValue();
                    Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                    Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
                    // The collecting effect (relaunched when the flow, lifecycle, state or context
                    // changes) and its state, seeded with the flow's current value, so the first
                    // frame already shows the present serial text.
                    androidx.compose.runtime.State state = androidx.lifecycle.compose.FlowExtKt.collectAsStateWithLifecycle(stateFlow, lifecycle, minActiveState, emptyContext, composer, 0, 0);
                    composer.endReplaceableGroup();
                    // TextUtils.isEmpty is true for both null and zero-length text. For example,
                    // serial text ABC123 hides the classic layout and shows the casting content,
                    // and clearing the text restores the classic layout on the next recomposition.
                    if (!android.text.TextUtils.isEmpty((String) state.getValue())) {
                        View view = composeView;
                        Intrinsics.checkNotNullExpressionValue(view, "composeView");
                        boolean literals = LiveLiteralKt.isLiveLiteralsEnabled();
                        // Visibility is set during composition, so every recomposition reapplies
                        // it from the current value.
                        view.setVisibility(0);
                        View main = mainView;
                        Intrinsics.checkNotNullExpressionValue(main, "mainView");
                        main.setVisibility(View.GONE);
                        // The content receives a DeviceConnectionSnUpdater, which pushes the text
                        // it reports into the shared view model's snInput state.
                        ScreenCastingContent.show(new DeviceConnectionSnUpdater(DeviceConnectionFragment.this), composer, 0);
                    } else {
                        View view = composeView;
                        Intrinsics.checkNotNullExpressionValue(view, "composeView");
                        boolean literals = LiveLiteralKt.isLiveLiteralsEnabled();
                        view.setVisibility(View.GONE);
                        View main = mainView;
                        Intrinsics.checkNotNullExpressionValue(main, "mainView");
                        main.setVisibility(View.VISIBLE);
                    }
                }
            }

            ContentLambda(ComposeView composeView, ConstraintLayout mainView) {
                super(2);
                this.composeView = composeView;
                this.mainView = mainView;
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                invoke((androidx.compose.runtime.Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        }
        ContentLambda content = new ContentLambda(composeView, constraintLayout);
        composeView.setContent((Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1854249080, true, content));
        return inflate;
    }

    /** The activity-wide view model holding the serial text of the casting content. */
    public final SharedViewModel getSharedViewModel() {
        // Each call builds a new ViewModelProvider on the activity but returns the same stored
        // instance for the activity's lifetime; requireActivity throws IllegalStateException when
        // the fragment is not attached.
        return new androidx.lifecycle.ViewModelProvider(requireActivity()).get(SharedViewModel.class);
    }

    @Override
    public final void onDestroy() {
        // super.onDestroy runs first; catching Throwable keeps a failure in stopCasting from
        // propagating out of the lifecycle callback, and the error is only printed.
        super.onDestroy();
        try {
            ScreenCastingHelper.instance.stopCasting();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
    }
}
