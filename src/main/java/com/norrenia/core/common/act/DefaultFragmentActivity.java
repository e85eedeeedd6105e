/*
 * Starts a host activity whose intent carries a fragment class name under FRAGMENT_NAME plus the
 * caller's extras, and on first creation builds that fragment through the fragment factory with
 * the whole extras bundle as its arguments. Every start overload ends in launch, which
 * WhiteTopBarActivity also reuses. addFragment is shared with WhiteTopBarActivity as well, so both
 * hosts read the same keys. A back press goes to BackHandlerHelper before the default handling.
 */
package com.norrenia.core.common.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ds.app.R;
import com.ds.fragmentbackhandler.BackHandlerHelper;

/**
 * Hosts the fragment named in the extras, full screen; the other extras are its arguments.
 */
public class DefaultFragmentActivity extends FragmentActivity {
    /**
     * Because this key sits in the same bundle that becomes the fragment's arguments, the fragment
     * also sees its own class name there.
     */
    public static final String FRAGMENT_NAME = "core_fragment_name";

    public static void start(Context context, String fragmentName) {
        start(context, fragmentName, new Bundle());
    }

    public static void start(Context context, String fragmentName, Bundle bundle) {
        Intent intent = new Intent(context, DefaultFragmentActivity.class);
        // A null bundle is allowed, e.g. from the Intent overload when the source intent has no
        // extras; the fragment then gets only the name.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The name is put after the caller's extras, so it overrides any FRAGMENT_NAME the bundle
        // already held.
        launch(context, intent.putExtra(FRAGMENT_NAME, fragmentName));
    }

    public static void start(Context context, String fragmentName, Intent extras) {
        start(context, fragmentName, extras.getExtras());
    }

    static void launch(Context context, Intent intent) {
        // Starting an activity from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK; activity contexts start it in their own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Adds the fragment named in the activity's extras (with the extras as arguments) on first creation. */
    static void addFragment(FragmentActivity activity, int containerId, Bundle savedInstanceState) {
        Bundle extras = activity.getIntent().getExtras();
        // Skips when restoring from saved state, since the fragment manager recreates the fragment
        // itself and adding one here would stack a duplicate; it also skips when no name was
        // given, leaving the container empty.
        if (savedInstanceState != null || extras == null || extras.getString(FRAGMENT_NAME) == null) {
            return;
        }
        // instantiate needs the named class to have a public no-argument constructor and throws if
        // the name cannot be instantiated.
        Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), extras.getString(FRAGMENT_NAME));
        fragment.setArguments(extras);
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container gets a fixed id so the fragment manager can find it again when the
        // activity is recreated.
        container.setId(R.id.core_fragment_container);
        setContentView(container);
        addFragment(this, R.id.core_fragment_container, savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // A true result from handleBackPress stops the default handling, which would otherwise
        // finish the activity.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
