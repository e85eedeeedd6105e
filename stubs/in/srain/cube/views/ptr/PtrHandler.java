// Replacement for ultra-ptr (in.srain.cube.views.ptr): PtrHandler, asked whether a pull down may start
// and told when the refresh begins.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
