/*
 * Shows the app's name and version on an about screen and offers two actions. A tap on the version
 * row runs an update check against the portal server's apps endpoint. A tap on the intro row opens
 * the feature-introduction web page in a white-top-bar activity. Views are looked up in
 * onViewCreated, so the listeners and labels are set only once the inflated layout exists.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.ds.app.App;
import com.ds.app.R;
import com.ds.app.business.VersionUpdateChecker;
import com.loveplusplus.update.UpdateChecker;

public class AboutInfoFragment extends Fragment {
    private LinearLayout check_version_ll;
    private TextView app_version;
    private LinearLayout version_intro;
    private TextView check_version_text;
    private TextView appInfoText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_about_info, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appInfoText = view.findViewById(R.id.app_name_info);
        version_intro = view.findViewById(R.id.version_intro);
        check_version_ll = view.findViewById(R.id.check_version_ll);
        check_version_text = view.findViewById(R.id.check_version_text);
        app_version = view.findViewById(R.id.app_version);
        check_version_ll.setOnClickListener(v -> {
            // The callback only handles the no-update case, by replacing the row label. When an
            // update is needed the label stays as it was, and any prompt comes from the update
            // checker's dialog.
            UpdateChecker.checkForDialog(getActivity(), "", new VersionUpdateChecker(
                    getActivity(),
                    App.getInstance().getPotrtServerUrl() + "/public/apps", (result) -> {
                if (!result.isNeedUpdate) {
                    check_version_text.setText("暂无更新");
                }
            }));
        });

        version_intro.setOnClickListener(v -> {
            WhiteTopBarActivity.startAct(getActivity(), AboutInfoWebFragment.class.getName(), "功能介绍");
        });


        // Two labels are built from the package info. For versionName "2.1" and versionCode 35,
        // the short label reads "V 2.1.35" and the name label reads "<app_name> V2.1". A failed
        // lookup is only logged, which leaves both labels as the layout set them.
        try {
            String appName = getResources().getString(R.string.app_name);
            String appVersion = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            int versionCode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;

            app_version.setText("V " + appVersion + "." + versionCode);

            String dest = String.format("%s V%s", appName, appVersion);
            appInfoText.setText(dest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

}
