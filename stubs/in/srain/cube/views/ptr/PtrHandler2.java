// Replacement for ultra-ptr with load more (in.srain.cube.views.ptr): PtrHandler2, a PtrHandler also
// asked whether a pull up may start and told when the load-more begins.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
