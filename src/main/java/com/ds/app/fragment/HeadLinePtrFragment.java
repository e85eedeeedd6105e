/*
 * Shows a pull-to-refresh headline list for one news column: a ListView whose header holds an
 * image banner, a flipping notice strip and a quick-entry row, followed by paged content rows with
 * ads spliced in. The arguments packed by newInstance are read in onViewCreated, which builds the
 * list, slider and notice requesters and wires the adapter, header views, click listener and
 * scroll listener. Each page of content is enriched on an io thread with ad positions, live status
 * and video durations, then merged into the adapter on the main thread, after which ad rows are
 * inserted at the positions held in adRowMap. Scrolling drives page preloading, auto-play of ad
 * videos and closing the inline video once its row leaves view; the shared player belongs to the
 * hosting activity. The page counter offset is advanced by preload and load-more and reset to 1 by
 * onRefreshBegin.
 */
package com.ds.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.norrenia.core.common.Util.CollectionUtil;
import com.norrenia.core.common.act.DefaultFragmentActivity;
import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.core.common.view.banner.BannerDataHelper;
import com.norrenia.core.common.view.banner.BannerItem;
import com.norrenia.core.common.view.banner.BaseBanner;
import com.norrenia.core.common.view.banner.SimpleImageBanner;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.rx.RxBus;
import com.norrenia.lzcms.liveroom.AbsVideoScreenSwitchActivity;
import com.norrenia.lzcms.liveroom.view.EmptyView;
import com.norrenia.lzcms.liveroom.view.adwareVIew.VideoAdwarePlayView;
import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.ds.app.R;
import com.ds.app.adapter.ListViewAdapter;
import com.ds.app.business.ColumnBasicListManager;
import com.ds.app.business.ContentCmsApi;
import com.ds.app.business.DynamicManager;
import com.ds.app.business.HeadlineListManager;
import com.ds.app.business.IGetPriseManager;
import com.ds.app.business.NewsDatailHelper;
import com.ds.app.model.AdsEntry;
import com.ds.app.model.ColumnCmsEntry;
import com.ds.app.model.ContentCmsEntry;
import com.ds.app.model.ContentCmsInfoEntry;
import com.ds.app.model.PraistmpType;
import com.ds.app.model.ScrollItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Overrides the pull-refresh base's content view and refresh hooks; refreshLayout and context,
 * used below but not declared here, are inherited from that base.
 */
public class HeadLinePtrFragment extends BasePullRefreshFragment {
	protected ListView list;
	public static final int RESULT_OK = -1;

	ContentCmsApi _contentCmsApi;

	private static final String TAG = "HeadLineFragment";

	private static final int SLIDER_PAGE_MAX_NUMBER = 5;

	private static final int defaultIndex = 0;

	Context _Context;
	/**
	 * True only when the slide id argument is neither -1 nor 0; it gates the banner setup, the
	 * first notice fetch in onViewCreated and the banner reload on refresh.
	 */
	private boolean mBshowViewPager = false;

	protected NewsDatailHelper newsDatailHelper;

	private ListViewAdapter adapter;

	private HeadlineListManager dataRequester;
	private HeadlineListManager dynamicRequset;

	private LinearLayout touTiaoNewsContainer;
	private LinearLayout dynamicContainer;
	private RelativeLayout bannerContainer;

	private int destheight = 250;

	String columnCode;

	/**
	 * RxBus subscription created in initAction; it is disposed in onDestroy and before any
	 * resubscription so at most one is live.
	 */
	private Disposable tabItemSubscription;

	private EmptyView emptyView;

	/**
	 * Page number last requested for the main list: starts at 1, is incremented before each
	 * preload or load-more request, and is set back to 1 by onRefreshBegin.
	 */
	private int offset = 1;

	/**
	 * Rows from the end at which an idle scroll requests the next page; with 40 list rows,
	 * stopping with row 34 or later visible triggers the request.
	 */
	public static final int PRELOAD_ITEM_OFFSET_NUM = 6;

	/**
	 * Pixels the list is smoothly scrolled after an append that arrives while the user is at the
	 * bottom, so the new rows come into view.
	 */
	public static final int LOAD_FINISH_LIST_OFFSET = 126;

	private Map<Long, ContentCmsEntry> mFirstPageMaps;
	private HeadlineListManager emengyDataRequester;

	private ImageView imageEmergency;
	private ViewFlipper flipperText;
	private SimpleImageBanner topBanner;
	/**
	 * Slider entries, trimmed to the banner's maximum; banner click positions index into this
	 * list.
	 */
	private ArrayList<ContentCmsEntry> looperDataList;
	private HeadlineListManager looperDataRequester;
	private int mScreenWidth;

	private Activity parent;
	private int firstVisible;
	private int totalItemCount;
	ArrayList<ScrollItem.ScrollItemEx> itemList;

	Animation shakeIn = null;
	Animation shakeOut = null;

	/**
	 * -1 means no id was passed; onViewCreated overwrites these only when arguments exist.
	 */
	long mColumnId = -1L;
	long mSliderId = -1L;
	long dynamicId = 0L;

	private boolean init = true;

	/**
	 * Packs the ids into the argument keys read back in onViewCreated; a slider id of -1 or 0
	 * turns the banner off and a dynamic value of 0 or -1 turns the quick-entry row off.
	 */
	public static HeadLinePtrFragment newInstance(long cloumnItemId,
			String columnCode,long sliderId,long dynamicvalue) {
		Bundle args = new Bundle();
		args.putLong("id", cloumnItemId);
		args.putString("type", columnCode);
		args.putLong("slideId", sliderId);
		args.putLong("dynamicId", dynamicvalue);
		HeadLinePtrFragment fragment = new HeadLinePtrFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
  		// Needs the activity to be attached already, which holds at onCreate; the pixel width is
  		// cached for later layout use.
  		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
  		mScreenWidth = dm.widthPixels;
		// Built here because onViewCreated takes _contentCmsApi from this helper, so this must run
		// first.
		newsDatailHelper = new NewsDatailHelper(getContext());
		// Lets setUserVisibleHint ignore visibility changes that arrive before onCreate has run.
		isCreated = true;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (tabItemSubscription != null){
			// Stops RxBus events from reaching the adapter after the fragment is gone.
			tabItemSubscription.dispose();
		}
	}

	@Override
	public View getPullRefreshContentView() {

		// The list is created here, before onViewCreated, which configures it and relies on it
		// being non-null.
		list = new ListView(getActivity());

		list.setDividerHeight(0);
		list.setDivider(null);
		list.setOverScrollMode(View.OVER_SCROLL_NEVER);
		list.setNestedScrollingEnabled(true);
		return this.list;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mColumnId = args.getLong("id");
			columnCode = args.getString("type");
			mSliderId = args.getLong("slideId");
			dynamicId = args.getLong("dynamicId");

			if (mSliderId != -1 && mSliderId != 0){
				mBshowViewPager = true;
			}
			if (ColumnBasicListManager.getInstance().getHomeNewsId() == mColumnId){
				// Only the home news column inserts the recommended-video row into its first page.
				showReVideoFlag = true;
			}
			if (dynamicId != 0 && dynamicId != -1){
				_ishowQucikentry = true;
			}
		}
		_Context = getActivity();

		_contentCmsApi = newsDatailHelper.getmContentCmsApi();

		shakeIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.head_view_top_in);
		shakeOut = AnimationUtils.loadAnimation(getActivity(),
				R.anim.head_view_top_out);


		// Three requesters: the quick-entry column, the slider column and the main list paged by
		// offset.
		dynamicRequset = new HeadlineListManager(getActivity(),dynamicId+"",dynamicId,"dynamic");
		looperDataRequester = new HeadlineListManager(getActivity(),mSliderId+"",mSliderId,"slider");
		dataRequester = new HeadlineListManager(getActivity(),"1",mColumnId,columnCode);
		dataRequester
				.setCallback(new DataRequest.DataCallback<ArrayList<ContentCmsEntry>>() {

					@Override
					public void onSuccess(final boolean isAppend,
							final ArrayList<ContentCmsEntry> data) {
						// The refresh indicator stops as soon as the reply arrives, before the
						// slower enrichment on the io thread.
						onRefreshComplete();
						if (data != null && !data.isEmpty()) {
							// flatMap runs once per page to compute the ad window and load the
							// recommended list, map enriches each entry, toList gathers them in
							// order, and only the final merge runs on the main thread.
							Observable.just(data).subscribeOn(Schedulers.io())
                                    .flatMap(new Function<ArrayList<ContentCmsEntry>, Observable<ContentCmsEntry>>() {
                                        @Override
                                        public Observable<ContentCmsEntry> apply(ArrayList<ContentCmsEntry> entries) throws Exception {
                                            // The ad window starts after the rows already shown,
                                            // counting content rows only. With 20 adapter rows of
                                            // which 2 are ads, start is 18; on append with 10 new
                                            // entries, end becomes 28.
                                            int start = 0;
                                            if (adMapSize != 0) {
                                                start = adapter.getCount() - adRowMap.size();

                                            } else {
                                                start = adapter.getCount();
                                            }
                                            int end = entries.size();
                                            // A refresh starts the window at 0 and clears the ad
                                            // count, so 15 fresh entries give a window of 0 to 15.
                                            if (isAppend) {
                                                end += start;
                                            } else {
                                                adMapSize = 0;
                                                start = 0;
                                            }
                                            // Only a non-null result replaces adRowMap and adds
                                            // its size to the running ad count used by the next
                                            // append.
                                            Map<Integer, AdsEntry> adsEntryMap = _contentCmsApi.getListAdsEntry(mColumnId,start,end);
                                            if (adsEntryMap != null) {
                                                adRowMap = adsEntryMap;
                                                adMapSize += adRowMap.size();
                                            }
											// Runs on the io thread here so that the recommended
											// list is stored before the main-thread step checks
											// isRecommenVideolistExist.
											buildRecommenVideoAndQuick();
											return Observable.fromIterable(entries);
                                        }
                                    })
                                    .map(new Function<ContentCmsEntry, ContentCmsEntry>() {
                                        @Override
                                        public ContentCmsEntry apply(ContentCmsEntry contentCmsEntry) throws Exception {

                                        	// Entries with mode type 3 take their show id from the
                                        	// detail's live id, and a live status looked up by
                                        	// that id.
                                        	if (contentCmsEntry.getModeType() == 3 ){
												ContentCmsInfoEntry cmsInfoEntry = _contentCmsApi.getEnteyFromJson(contentCmsEntry.getId());
												if (cmsInfoEntry != null){
													contentCmsEntry.setShow_id(cmsInfoEntry.getLiveId());
													contentCmsEntry.setLiveInfo(_contentCmsApi.getLiveInfoStatus(contentCmsEntry.getShow_id()));
												}
											}

											// Entries already flagged as holding video get their
											// duration from the video looked up by video id.
											if (contentCmsEntry.isContainVideo()) {
												contentCmsEntry.setVideoDuration(_contentCmsApi.getWebVideoBeanById(contentCmsEntry.getVideoId()).getDuration());
											}

											// Video-type entries without the flag take the
											// duration of their first video group and are then
											// flagged as holding video.
											if ("video".equals(contentCmsEntry.getType()) && !contentCmsEntry.isContainVideo()){
												ContentCmsInfoEntry detailContent = _contentCmsApi.getEnteyFromJson(contentCmsEntry.getId());
												if (detailContent != null && detailContent.getVideoGroups() !=null && !detailContent.getVideoGroups().isEmpty() && detailContent.getVideoGroups().get(0) != null){
													contentCmsEntry.setVideoDuration(detailContent.getVideoGroups().get(0).getDuration());
													contentCmsEntry.setContainVideo(true);
												}
											}

                                            return contentCmsEntry;
                                        }
                                    })
									.toList()
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new SingleObserver<List<ContentCmsEntry>>() {
										@Override
										public void onSubscribe(Disposable d) {

										}

										@Override
										public void onError(Throwable e) {
											e.printStackTrace();
											showErrorView(true);
										}

										@Override
										public void onSuccess(List<ContentCmsEntry> entries) {
											if (entries == null){
												emptyView.loadOver();
												entries = new ArrayList<>();
											}


											boolean _isShowRecomenVideo = ColumnBasicListManager.getInstance().isRecommenVideolistExist();
											// 插入推荐视频
											if (showReVideoFlag && !isAppend && _isShowRecomenVideo) {
												int show_position = ColumnBasicListManager.getInstance().getShowPosition();
												ContentCmsEntry parentVidoe = new ContentCmsEntry();
												parentVidoe.setShowType(10);
												if (show_position != -1) {
													if (show_position < entries.size()) {
														entries.add(show_position, parentVidoe);
													} else {
														entries.add(parentVidoe);
													}
												}
											}

											// When the user is already at the last row, new rows
											// are appended and the list then scrolls by
											// LOAD_FINISH_LIST_OFFSET pixels over 60 ms to reveal
											// them.
											if (isAppend
													&& list.getLastVisiblePosition() >= (list
													.getCount() - 1)) {
												adapter.update(
														(ArrayList) entries, isAppend);
												list.smoothScrollBy(
														HeadLinePtrFragment.LOAD_FINISH_LIST_OFFSET,60);
											} else {
												adapter.update(
														(ArrayList) entries, isAppend);
											}
											// Ads are inserted after the content update because
											// their positions count against the merged adapter
											// data.
											createRowAdware();
											showEmptyView(CollectionUtil.isEmpty(adapter.getData()));
										}
									});

						} else {
							// A null or empty page leaves the adapter untouched; the empty view
							// appears only if nothing was shown before.
							showEmptyView(CollectionUtil.isEmpty(adapter.getData()));

						}
				}

					@Override
					public void onFail(ApiException e) {
						e.printStackTrace();
						// A failed request stops the refresh indicator and switches to the error
						// view.
						onRefreshComplete();
						showErrorView(true);
					}
				});


		adapter = new ListViewAdapter(getActivity());

		list.setAdapter(adapter);

		if (savedInstanceState != null) {
			// Restores adapter state written by onSaveInstanceState.
			adapter.init(savedInstanceState);
		}
		// ListView lookups also search its header views, so these ids resolve inside the inflated
		// header once it has been added, even before layout.
		View topView = LayoutInflater.from(getActivity()).inflate(R.layout.banner_recommend_layout, null);
		list.addHeaderView(topView);
		bannerContainer = list.findViewById(R.id.banner_container);
		touTiaoNewsContainer = list.findViewById(R.id.emergency_container);
		imageEmergency = list.findViewById(R.id.image_emergency);
		dynamicContainer = list.findViewById(R.id.dynamic_container);
		flipperText = list.findViewById(R.id.flipper_text);
		topBanner = list.findViewById(R.id.simple_img_banner);
		if (mBshowViewPager){
			// Banner timing is set only when a slider column was given; the values go straight to
			// the banner library.
			topBanner.setDelay(5);
			topBanner.setPeriod(5);
			topBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
				@Override
				public void onItemClick(int position) {
					if (looperDataList == null || position < 0 || position >= looperDataList.size()) {
						return;
					}
					ContentCmsEntry entry = looperDataList.get(position);
					goDetail(entry);
				}
			});
			// The banner and notice strip load here only with a slider id; the notice strip also
			// reloads on every resume.
			getLooperImageData();
			getToutiaoNewsData();

		}
		// getDynamicData returns at once unless a quick-entry id was given.
		getDynamicData();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// ListView positions include the header rows, so the header count is taken off
				// before indexing the adapter data; a tap on a header opens nothing.
				if (position < list.getHeaderViewsCount()) {
					return;
				}
				ContentCmsEntry contentCmsEntry = adapter.getData().get(
						position - list.getHeaderViewsCount());
				// Any inline video stops before the tap opens another screen.
				adapter.stopPlay();

				// 点击跳转广告
				if (contentCmsEntry != null) {
					// Ad rows open their poster url in a web page after the click is reported; an
					// ad without a url does nothing.
					if (TextUtils.equals(contentCmsEntry.getType(), "adtype")){

						if (TextUtils.isEmpty(contentCmsEntry.getPoster_url())) {

							return;
						}
						_contentCmsApi.onADClickNetRequest(contentCmsEntry.getId(), contentCmsEntry.getShow_id(), 4);

						Bundle bundle = new Bundle();
						bundle.putString("BaseAndroidWebFragment_web_url", contentCmsEntry.getPoster_url());
						WhiteTopBarActivity.startAct(context, NewsWebVoteFragment.class.getName(), "", "", bundle);
					}else {
						gotoAct(view, contentCmsEntry);
					}

				}
			}
		});


		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// Only when scrolling settles does the list try auto-play and preloading, so
				// neither runs during a fling.
				case SCROLL_STATE_IDLE:
                    isScrollbean = false;
                    autoPlayVideo(view);
                    proLoadListData(PRELOAD_ITEM_OFFSET_NUM);
					break;
				case SCROLL_STATE_FLING:
					isScrollbean = false;
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					isScrollbean = true;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
			                     int visibleItemCount, int totalItemCount) {
				// Stored for autoPlayVideo, which walks this many child views after the next idle.
				firstVisible = firstVisibleItem;
				HeadLinePtrFragment.this.visibleCount = visibleItemCount;
				// 滑动关闭视频
				int index = adapter.getPlayVideoIndex();
				if (index == -1)
					return;
				// The adapter's playing index counts data rows only, so header rows are added to
				// compare it with list positions.
				index += list.getHeaderViewsCount();

				boolean closeVideo = false;
				// When the playing row is the first visible one it closes once less than a quarter
				// of its height shows; a 400 px row with top at -320 leaves 80 px, under 100, so
				// the video stops.
				if (index == firstVisibleItem) {
					View firstView = list.getChildAt(0);
					int itemTop = firstView.getTop();
					int itemHeight = firstView.getHeight();
					if (itemTop != list.getPaddingTop() && (itemHeight - Math.abs(itemTop)) < (itemHeight / 4)) {
						// 需要关闭视频
						adapter.setPlayVideoIndex(-1);
						closeVideo = true;
					}
				} else if (index == (firstVisibleItem + visibleItemCount - 1)) {
					int lastIndex = list.getChildCount();
					View lastView = list.getChildAt(lastIndex - 1);
					int itemTop = lastView.getTop();
					int itemHeight = lastView.getHeight();
					int listHeight = list.getHeight();
					if (itemTop != list.getHeight() && (listHeight - Math.abs(itemTop)) < (itemHeight / 4)) {
						closeVideo = true;
						adapter.setPlayVideoIndex(-1);
					}
				}

				// 滑动关闭视频
				if (closeVideo)
					stopVideo();


			}
		});

		initAction();

	}

    /**
     * Same rule as the idle scroll check: with 40 rows and a preload size of 6, a last visible
     * position of 34 or more advances offset and appends that page.
     */
    void proLoadListData(int preloadSize) {
        int lastVisible = list.getLastVisiblePosition();
        int totalItemNum = list.getCount();
        if (lastVisible >= totalItemNum - preloadSize) {
            offset++;
            dataRequester.start(true,false,offset);

        }

    }


    private int visibleCount;

	boolean isScrollbean = false;
	/**
	 * Starts playback only for a row whose video container is fully visible, meaning the local
	 * visible rect runs from 0 to the container height, which is not the playing row, is of type
	 * adtype and has column id 1.
	 */
	void autoPlayVideo(AbsListView listView) {

		// visibleCount comes from the last onScroll call, so child indexes here match the rows on
		// screen.
		for (int i = 0; i < this.visibleCount; i++) {

			if (listView == null
					|| listView.getChildAt(i) == null
					|| listView.getChildAt(i).findViewById(R.id.video_container) == null) {
				continue;
			}

			FrameLayout layout = listView.getChildAt(i).findViewById(R.id.video_container);

			if (layout == null)
				continue;

			Rect rect = new Rect();
			layout.getLocalVisibleRect(rect);

			int videoHeight = layout.getHeight();
			ListViewAdapter.Videoholder holder = (ListViewAdapter.Videoholder) layout.getTag();

			if (rect.top == 0 && rect.bottom == videoHeight
					&& holder != null
					&& holder.pos != adapter.getPlayVideoIndex()
					&& TextUtils.equals(holder.item.getType(), "adtype")
					&& holder.item.getColumn_id() == 1
			) {
				adapter.autoPlayVideoInfo(holder);
			}

		}
	}

	/**
	 * Turns each entry of adRowMap into a list row: the key is the insert position, shifted by one
	 * in the home column, so key 4 lands at 5 there; entries the helper cannot convert are
	 * skipped.
	 */
	protected void createRowAdware(){
		if (adapter == null || adapter.getCount() == 0){
			return;
		}
		if (adRowMap == null || adRowMap.isEmpty()){
			return;
		}
		for (Map.Entry<Integer,AdsEntry> entry : adRowMap.entrySet()){
			int pos = columnCode.equals("home") ? entry.getKey() + 1 : entry.getKey();
			AdsEntry adsEntry = entry.getValue();
			if (adsEntry != null){
				ContentCmsEntry info = newsDatailHelper.covertToContent(adsEntry);
				if (info != null){
					adapter.insertAd(pos,info);
				}

			}
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Loads the recommended videos only while the shared show position is still -1: it finds the
	 * column with machine key rmsp, fetches its list and, if non-empty, stores its place and the
	 * list in the ColumnBasicListManager singleton so later pages skip this.
	 */
	public void buildRecommenVideoAndQuick() {
		if (showReVideoFlag) {
			// 填充推荐视频
			int showPosition = ColumnBasicListManager.getInstance()
					.getShowPosition();
			if (showPosition == -1) {

				ColumnCmsEntry fiendItem = ColumnBasicListManager.getInstance().findColumnByMachine("rmsp");

				if (fiendItem != null) {
					List<ContentCmsEntry> recommendVideoList = _contentCmsApi.getSyniColumnList(fiendItem.getId());
					if (recommendVideoList != null && !recommendVideoList.isEmpty()) {
						int place_in_list = fiendItem.getPlace_in_list();
						ColumnBasicListManager.getInstance().setShowPosition(place_in_list);
						ColumnBasicListManager.getInstance()
								.setReommentVideo(recommendVideoList);
					}
				}
			}

		}
	};




	/**
	 * Refresh triggered from code: shows the refresh animation, reloads page 1, the banner,
	 * quick-entry row and notice strip, and scrolls to the top.
	 */
	public void onRefrshPullDownData(){
		if (refreshLayout != null){
			refreshLayout.autoRefresh(true,true);
		}
		dataRequester.start(false,false,1);
		if (mBshowViewPager){
			getLooperImageData();
		}
		getDynamicData();
		getToutiaoNewsData();
		list.smoothScrollToPosition(0);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isCreated) {
			return;
		}

		if (!isVisibleToUser) {
			isUserVisible = false;
			stopVideo();

		} else {
			isUserVisible = true;
		}

	}


	/**
	 * Ad positions for the latest page, keyed by list position; replaced whenever the ad lookup
	 * returns a map.
	 */
	private Map<Integer,AdsEntry> adRowMap = new HashMap<>();

	/**
	 * Number of ads fetched since the last refresh; subtracted from the adapter count to find
	 * where the next ad window starts.
	 */
	private int adMapSize = 0;

	/**
	 * With a row view, the title turns to the read colour and the entry is recorded as read before
	 * the detail opens; with a null view only the detail opens.
	 */
	public void gotoAct(View view, ContentCmsEntry entity) {
		//设置已读
		if (view != null) {

			TextView t_title = view.findViewById(R.id.news_list_item_title);
			if (t_title != null) {
				t_title.setTextColor(getActivity().getResources().getColor(R.color.news_item_title_forget_color));
			}

			IGetPriseManager.getInstance()
					.getProseToken(PraistmpType.PRISE_NEWS)
					.updateValuse(entity.getId(), false, false, true);
		}
		goDetail(entity);

	}

	public void goDetail(ContentCmsEntry contentCmsEntry) {
		newsDatailHelper.goDetail(contentCmsEntry);

	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (adapter != null) {
			adapter.saveInstanceState(outState);
		}
	}

	/**
	 * Any older subscription is disposed first; the new one stops playback, while the fragment is
	 * visible, for matching intents whose pos extra is neither -1 nor 0.
	 */
	private void initAction() {
		if (tabItemSubscription != null) {
			tabItemSubscription.dispose();
		}
		tabItemSubscription = RxBus.getInstance()
				.toObserverable(Intent.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Intent>() {
					@Override
					public void accept(Intent intent) {
						if (intent.getAction().equals(
								"com.ds.app.util.IntentConstants_UPDTA_SCORLLITEM")) {
							int pos = intent.getIntExtra("pos", -1);

							if (pos != -1 && pos != 0) {
								if (isUserVisible)
									adapter.stopPlay();
							}
						}

					}
				});
	}


    /**
     * The player belongs to the host activity; any other host returns null, which makes the video
     * methods no-ops.
     */
    public VideoAdwarePlayView getVideoPlyer() {
        if (context instanceof AbsVideoScreenSwitchActivity ) {

            return ((AbsVideoScreenSwitchActivity) context).getVideoPlayer();
        }
        return null;
    }

    /**
     * Stops and releases the shared player, detaches it from its row, and restores that row's
     * overlay, thumbnail and play icon; the volume call runs even when there is no player.
     */
    public void stopVideo(){

        if (getVideoPlyer() != null) {
            getVideoPlyer().stop();
            getVideoPlyer().release();
			removeVideoPlayer();
			if (getVideoPlyer().getTag() != null) {
				ListViewAdapter.Videoholder holder = (ListViewAdapter.Videoholder) getVideoPlyer().getTag();
				if (holder != null) {
					holder.forgrondlay.setVisibility(View.VISIBLE);
					if (holder.thumbnailImageView != null)
						holder.thumbnailImageView.setVisibility(View.VISIBLE);
					if (holder.btnplay != null) {
						holder.btnplay.setImageResource(R.drawable.icon_list_play);
						holder.btnplay.setVisibility(View.VISIBLE);
					}
				}
			}

        }
		ColumnBasicListManager.getInstance().openVolunes(getActivity());

    }


	/**
	 * Detaching lets the player be attached to another row later.
	 */
	private void removeVideoPlayer() {
		if (getVideoPlyer() != null) {
			ViewGroup viewGroup = (ViewGroup) getVideoPlyer().getParent();
			if (viewGroup != null) {
				viewGroup.removeView(getVideoPlyer());
			}
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		// Same volume call as stopVideo, made whenever the fragment pauses.
		ColumnBasicListManager.getInstance().openVolunes(getActivity());
	}

/**
 * Returns the parent's selected tab index, or -1 when the parent is not an ImportNewsFragment.
 */
public int getCurrentIndex() {
		if (getParentFragment() != null && getParentFragment() instanceof ImportNewsFragment){
			return ((ImportNewsFragment) getParentFragment()).getSelectIndex();
		}
		return -1;
}

	@Override
	public void onResume() {
		super.onResume();




		// The first page loads on resume only when the adapter holds no restored state; the notice
		// strip reloads on every resume.
		if (adapter != null) {
			if (!adapter.isInited()) {
				dataRequester.start(false, false, offset);
			}
		}

		getToutiaoNewsData();


	}


	boolean isUserVisible = false;
	boolean isCreated = false;

	private boolean _ishowQucikentry = false;
	private boolean showReVideoFlag;

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Pull-down refresh asks for page 1 again and resets offset so later load-more requests
		// continue from page 2.
		dataRequester.start(false,false,1);
		offset = 1;
		if (mBshowViewPager){
			getLooperImageData();
		}
		getDynamicData();
		refreshLayout.autoRefresh(true,true);
	}

	@Override
	public void onLoadMoreBegin(PtrFrameLayout frame) {
		// Load-more advances offset first, so the request after page 1 is for page 2.
		offset++;
		dataRequester.start(true,false,offset);
	}

	private void getLooperImageData() {

		// Each call registers a new success callback; success replaces looperDataList and rebuilds
		// the banner.
		looperDataRequester.start(false,1);
		looperDataRequester.setCallback(new DataRequest.DataCallback<ArrayList<ContentCmsEntry>>() {
			@Override
			public void onSuccess(boolean isAppend, final ArrayList<ContentCmsEntry> data) {
				looperDataList = data;
				if (data != null && data.size() > 0) {
					// The banner keeps at most SLIDER_PAGE_MAX_NUMBER slides. Extra items are trimmed
					// from the end of the list, and that list is also looperDataList, so click
					// positions stay aligned.
					if (data.size() > SLIDER_PAGE_MAX_NUMBER) {
						int size = data.size();
						while (size > SLIDER_PAGE_MAX_NUMBER) {
							data.remove(size - 1);
							size = data.size();
						}
					}
					bannerContainer.setVisibility(View.VISIBLE);
					List<BannerItem> bannerItems = bannerDataHelper.getBannerItems(data);
					topBanner.setSource(bannerItems).startScroll();
				} else {
					// An empty or null reply hides the banner area entirely.
					bannerContainer.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFail(ApiException e) {
				e.printStackTrace();
			}
		});


	}


	/**
	 * Uses the poster url when present, otherwise the first thumbnail url; an item with neither
	 * gets a null image url.
	 */
	private BannerDataHelper bannerDataHelper = new BannerDataHelper<ContentCmsEntry>() {
		@Override
		public BannerItem changeToBannerItem(ContentCmsEntry item) {
			BannerItem bannerItem = new BannerItem();
			String poster_url = item.getPoster_url();
			if (poster_url == null || TextUtils.isEmpty(poster_url)) {
				if (item.getThumbnail_urls() != null && item.getThumbnail_urls().size() > 0)
					poster_url = item.getThumbnail_urls().get(0);
			}
			bannerItem.imgUrl = poster_url;
			bannerItem.title = item.getTitle();
			return bannerItem;
		}
	};

	@SuppressLint("CheckResult")
	private void getDynamicData() {

		// Runs only when a quick-entry id was given.
		if (!_ishowQucikentry){
			return;
		}

		// The quick-entry column is fetched off the main thread and the row is only filled in when
		// there are entries; an empty or failed reply leaves the container as it was.
		Observable.just(dynamicId)
				.flatMap(aLong -> Observable.just(_contentCmsApi.getSyniColumnList(aLong))).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(contentCmsEntries -> {
					if (contentCmsEntries != null && !contentCmsEntries.isEmpty()){
						dynamicContainer.setVisibility(View.VISIBLE);
						ArrayList<com.ds.app.navigation.INavigationData> contentCmsEntryArrayList = new ArrayList<>(contentCmsEntries);
						DynamicManager.createDynamic(context,contentCmsEntryArrayList,dynamicContainer);
					}

				}, Throwable::printStackTrace);

	}

	/**
	 * Finds the sibling column keyed notice under this column's parent; with none, the strip is
	 * left as it is. Otherwise the strip shows its icon, opens the notice list on tap, and loads
	 * titles through a requester created once and then reused.
	 */
	private void getToutiaoNewsData() {
		ColumnCmsEntry tmpItem = ColumnBasicListManager
				.getInstance().findEntryById(mColumnId);
		ColumnCmsEntry parentItem = ColumnBasicListManager.getInstance().findEntryById(tmpItem.getParent_id());
		ColumnCmsEntry emergencyItem = null;
		if (parentItem != null && parentItem.getDlist() != null) {
			for (ColumnCmsEntry ent : parentItem.getDlist()) {
				if ("notice".equals(ent.getKey())) {
					emergencyItem = ent;
					break;
				}
			}
		}
		if (emergencyItem == null) {
			return;
		}
		if (touTiaoNewsContainer != null) {
			touTiaoNewsContainer.setVisibility(View.VISIBLE);
			Glide.with(getActivity())
					.load(emergencyItem.getIcon_url())
					.error(R.drawable.glide_default_image)
					.into(imageEmergency);
			ColumnCmsEntry finalEmergencyItem = emergencyItem;
			touTiaoNewsContainer.setOnClickListener(v -> {
				Bundle bundle = new Bundle();
				bundle.putLong("columnId", finalEmergencyItem.getId());
				DefaultFragmentActivity.start(getActivity(), EmergencyListFragment.class.getName(), bundle);
			});
			if (emengyDataRequester == null){
				emengyDataRequester = new HeadlineListManager(getActivity(),emergencyItem.getId()+"",emergencyItem.getId(),"");
			}
			emengyDataRequester.start(false,false,1);
			emengyDataRequester.setCallback(new DataRequest.DataCallback<ArrayList<ContentCmsEntry>>() {
				@Override
				public void onSuccess(boolean isAppend, ArrayList<ContentCmsEntry> data) {
					// The reply can land after the fragment has left its activity, so it is
					// dropped then.
					if (getContext() == null || getActivity() == null || getActivity().isFinishing()){
						return;
					}
					// Only entries with a column name go into the strip; an empty reply hides the
					// strip.
					if (data != null && !data.isEmpty()){
						ArrayList<ContentCmsEntry> flippList = new ArrayList<>();
						for (int i = 0; i < data.size(); i ++){
							if (!TextUtils.isEmpty(data.get(i).getColumn_name())){
								flippList.add(data.get(i));
							}
						}
						initFlipperText(flippList);

					}else {
						touTiaoNewsContainer.setVisibility(View.GONE);

					}
				}

				@Override
				public void onFail(ApiException e) {
					e.printStackTrace();
				}
			});
		}
	}

	/**
	 * Clears and stops the flipper before rebuilding so repeated loads do not stack views, adds
	 * one title view per entry, then flips every 2000 ms.
	 */
	private void initFlipperText(ArrayList<ContentCmsEntry> data) {
		flipperText.removeAllViews();
		flipperText.clearAnimation();
		flipperText.setAutoStart(false);
		flipperText.stopFlipping();
		for (ContentCmsEntry entry : data){
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_flipper_text,null);
			TextView textTitle = view.findViewById(R.id.text_title);
			textTitle.setText(entry.getTitle());
			flipperText.addView(view);
		}
		flipperText.setInAnimation(getActivity(), R.anim.notice_in);
		flipperText.setOutAnimation(getActivity(), R.anim.notice_out);
		flipperText.setAutoStart(true);
		flipperText.setFlipInterval(2000);
		flipperText.startFlipping();
	}
 }
