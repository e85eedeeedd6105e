package com.ds.app.navigation;

import android.content.Context;
import android.util.Log;

import com.norrenia.lzcms.liveroom.model.FullScreenRoomIntentData;
import com.norrenia.lzcms.liveroom.util.IntentUtil;
import com.ds.app.business.ContentCmsApi;
import com.ds.app.model.ContentCmsEntry;
import com.ds.app.model.LiveInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class NavigationShow implements INavigation {

    private Context context;

    @Override
    public void navigation(Context context, INavigationData data) {
        this.context = context;
        // A live row of a news list carries its show id itself.
        if(data instanceof ContentCmsEntry && ((ContentCmsEntry) data).getShow_id() != 0){
            getShowDetails(((ContentCmsEntry) data).getShow_id());
        }else if(data.getFieldsMap() != null){
            // A zero result means the key was absent or unusable, so the related show id is tried
            // next.
            long id = getLongInMap(data, "show_id");
            if(id == 0){
                id = getLongInMap(data, "related_show_id");
            }
            // Zero from both keys means nothing is opened and only an error is logged.
            if(id != 0){
                getShowDetails(id);
            }else {
                // Reached only when neither key yields a non-zero id.
                Log.e("INavigation", data.getType() + " error : " + data.getFieldsMap().toString());
            }
        }else {
            Log.e("INavigation", data.getType() + ": fieldsMap is null");
        }
    }

    /**
     * Fetches the live info on the io scheduler and opens the room on the main thread. A failed
     * fetch opens nothing.
     */
    private void getShowDetails(long id){
        Observable.just(id).subscribeOn(Schedulers.io()).map(new Function<Long, LiveInfo>() {
            @Override
            public LiveInfo apply(Long id) throws Exception {
                // Uses the context from the last navigation call, since this runs later on another
                // thread.
                ContentCmsApi api = new ContentCmsApi(context);
                LiveInfo liveInfo = api.getLiveInfoStatus(id);
                return liveInfo;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LiveInfo>() {
            @Override
            public void accept(LiveInfo liveInfo) {
                // The live info's type picks the room kind and its state picks replay or live.
                checkLiveRoom(liveInfo.getRoomId(), liveInfo.getType(), liveInfo.getState());
            }
        }, Throwable::printStackTrace);
    }

    private void checkLiveRoom(long roomId,int type,int state) {
        final FullScreenRoomIntentData roomIntentData = new FullScreenRoomIntentData();
        roomIntentData.setRoomId(roomId);
        // Type 1 opens a full-screen room, where state 3 means a replay and any other value
        // opens the live room. Any other type opens the live service room.
        if (type == 1) {
            switch (state) {
                case 3:    //回放
                    IntentUtil.goBackPlayRoom(context, roomId);
                    break;
                default:
                    IntentUtil.goFullScreenLiveRoom(context, roomIntentData);
            }
        } else {
            IntentUtil.goLiveServiceRoom(context, roomId);
        }
    }
}
