/*
 * Lets the user choose who can see an event being created: everyone, or only a chosen set of
 * circles. The choice goes back to the calling screen. onCreate reads the incoming permission flag
 * and preselected circle ids, builds the views, then loads the circles from the content provider
 * on a background task. onPostExecute installs the adapter and copies each model's checked flag
 * into the list's checked positions. The two mode rows switch publicSelected and the list's
 * visibility. Confirm returns permission=true, or permission=false plus the ids of the checked
 * rows.
 */
package com.belrimex.FunCar.activity.foundevent;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ChoiceCirlcePermissionModel;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.belrimex.FunCar.widget.textDrawable.TextDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class FoundEventPermissionActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = FoundEventPermissionActivity.class.getName();
    private RelativeLayout publicLayout;

    private ImageView publicIcon;

    private RelativeLayout confineLayout;

    private  ImageView confineIcon;

    ListView circleList;

    MyAdapter adapter;

    /**
     * True while the public row is the selected mode. updatePermissionView is the only place it is
     * set, and onClick reads it both to skip a redundant switch and to decide what the result
     * holds.
     */
    boolean publicSelected;

    private ImageView backButton;

    private TextView titleView;

    private ImageButton affirmButton;

    /**
     * Circle ids preselected by the caller; null means no preselection. On confirm in confined
     * mode the list is cleared and refilled with the checked ids before being returned.
     */
    ArrayList<String> circleIds;

    /**
     * Seven columns are requested but only cid, cname and cavatar are read, each found by name
     * with getColumnIndex.
     */
    static final String[] projection  = { "_id",
            "id",
            "room_id",
            "cid",
            "cname",
            "cavatar",
            "date"};

    /**
     * Defaults to public when no bundle arrives. A bundle without the key makes getBoolean return
     * false, which opens the screen in confined mode.
     */
    private boolean permission = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_permission);
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            permission = bundle.getBoolean("permission");
            circleIds = bundle.getStringArrayList("circleIds");
        }
        initViews();
        // Runs after the bundle is read because doInBackground consults circleIds to decide each
        // row's checked state.
        loadCircles();
    }

    private void loadCircles() {
        new AsyncTask<Void, Void, List<ChoiceCirlcePermissionModel>>(){
            @Override
            protected List<ChoiceCirlcePermissionModel> doInBackground(Void... voids) {
                ContentResolver resolver = FoundEventPermissionActivity.this.getContentResolver();
                Cursor cursor = resolver.query(FunCarContract.CircleConstants.CONTENT_URI,
                        projection, null, null, null);
                List<ChoiceCirlcePermissionModel> models = new ArrayList<ChoiceCirlcePermissionModel>();
                while (cursor.moveToNext()) {
                    ChoiceCirlcePermissionModel m = new ChoiceCirlcePermissionModel();
                    String circleId = cursor.getString(cursor.getColumnIndex("cid"));
                    String circleName = cursor.getString(cursor.getColumnIndex("cname"));
                    String circlePhoto = cursor.getString(cursor.getColumnIndex("cavatar"));
                    // with no preselection every circle starts checked
                    boolean checked;
                    if (circleIds != null) {
                        checked = false;
                        // Linear scan per row. For example, preselected ["a","c"] against rows a,
                        // b, c marks a and c checked and b unchecked. An empty list leaves every
                        // row unchecked, unlike null.
                        for (int i = 0; i < circleIds.size(); i ++) {
                            if (TextUtils.equals(circleId, circleIds.get(i))) {
                                checked =true;
                            }
                        }
                    } else {
                        checked = true;
                    }
                    m.setCircleId(circleId);
                    m.setCircleName(circleName);
                    m.setCirclePhoto(circlePhoto);
                    m.setChecked(checked);
                    models.add(m);
                }
                // The cursor is closed only after every row has been copied into a model.
                cursor.close();
                return models;
            }

            @Override
            protected void onPostExecute(List<ChoiceCirlcePermissionModel> models) {
                super.onPostExecute(models);
                adapter = new MyAdapter(FoundEventPermissionActivity.this, models);
                circleList.setAdapter(adapter);
                // The ListView keeps its own checked state per position, separate from the models.
                // This copy is what onClick later reads through getCheckedItemPositions, and later
                // taps change only the list's state, not the model flags.
                for (int i = 0; i < models.size(); i ++) {
                    circleList.setItemChecked(i, models.get(i).isChecked());
                }
            }
        }.execute();
    }

    private void initViews() {
        publicLayout = (RelativeLayout) findViewById(R.id.rl_public);
        publicLayout.setOnClickListener(this);
        publicIcon = (ImageView) findViewById(R.id.iv_public);
        confineLayout = (RelativeLayout) findViewById(R.id.rl_confine);
        confineLayout.setOnClickListener(this);
        confineIcon = (ImageView) findViewById(R.id.iv_confine);
        circleList = (ListView) findViewById(R.id.lv_select_circle);

        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        affirmButton = (ImageButton) findViewById(R.id.btn_affirm);

        backButton.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
        titleView.setText(getString(R.string.found_event_permission));

        // Sets the icons, publicSelected and list visibility to match the incoming mode before any
        // click can happen.
        updatePermissionView(permission);
    }

    private void updatePermissionView(boolean permission) {
        if (permission) {
            publicSelected = true;
            publicIcon.setImageResource(R.drawable.ic_open);
            confineIcon.setImageResource(R.drawable.ic_close);
            // In public mode the circle list is hidden, but its checked positions are kept for a
            // later switch back to confined.
            circleList.setVisibility(View.GONE);
        } else {
            publicSelected = false;
            publicIcon.setImageResource(R.drawable.ic_close);
            circleList.setVisibility(View.VISIBLE);
            confineIcon.setImageResource(R.drawable.ic_open);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_public:
                if (!publicSelected) {
                    updatePermissionView(true);
                }
                break;

            case R.id.rl_confine:
                if (publicSelected) {
                    updatePermissionView(false);
                }
                break;

            case R.id.btn_affirm:
                Intent intent = new Intent(this, FoundEventActivity.class);
                Bundle bundle = new Bundle();
                if (publicSelected) {
                    bundle.putBoolean("permission", true);
                } else {
                    bundle.putBoolean("permission", false);
                    // The array can also hold false entries for rows that were unchecked, so each
                    // value is tested. Keys are list positions, which match adapter indexes. For
                    // example, entries {0:true, 1:false, 2:true} return the ids of rows 0 and 2.
                    SparseBooleanArray array = circleList.getCheckedItemPositions();
                    if (circleList.getCheckedItemCount() > 0) {
                        if (circleIds == null) {
                            circleIds = new ArrayList<String>();
                        }
                        circleIds.clear();
                        for (int i = 0; i < array.size(); i++) {
                            boolean value = array.valueAt(i);
                            if (value) {
                                circleIds.add(adapter.getModel(array.keyAt(i)).getCircleId());
                            }
                        }
                        bundle.putStringArrayList("circleIds", circleIds);
                    } else {
                        AppMsgUtil.showMessage(this, "至少选择一个！");
                        return;
                    }
                }
                intent.putExtra("data", bundle);
                // The bundle goes back under the "data" key with result code 1005, then the screen
                // closes.
                setResult(1005, intent);
                finish();
                break;
        }
    }

    /**
     * Adapter over the loaded models. Positions serve directly as indexes and ids, which lets
     * onClick map checked positions back to models through getModel.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;
        private List<ChoiceCirlcePermissionModel> models;

        @Override
        public Object getItem(int i) {
            return getModel(i);
        }

        public MyAdapter(Context context, List<ChoiceCirlcePermissionModel> models) {

            this.context = context;
            this.models = models;
        }

        @Override
        public int getCount() {
            // A null model list counts as empty rather than failing.
            return models == null ? 0 : models.size();
        }

        public ChoiceCirlcePermissionModel getModel(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                // Rows are recycled, so every field, including the avatar, is rebound below on
                // each call.
                convertView = getLayoutInflater().inflate(R.layout.lv_event_permission_item,viewGroup, false);
            }
            final ChoiceCirlcePermissionModel model = getModel(i);
            final ImageView avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            TextView name = (TextView) convertView.findViewById(R.id.tv_name);
            name.setText(model.getCircleName());
            // The photo URL gets image200Param appended before loading, and all three display
            // options use the same background colour.
            ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(model.getCirclePhoto(), Constants.image200Param), avatarView,
                    MyImageLoader.roundedOptions8(R.color.default_image_bg, R.color.default_image_bg,
                            R.color.default_image_bg), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // no photo url: show a generated text avatar instead
                    if (TextUtils.isEmpty(s)) {
                        // The text avatar is built from the circle's id and name.
                        TextDrawable d = AvatarUtil.getTextAvatar(model.getCircleId(), model.getCircleName());
                        avatarView.setImageDrawable(d);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
            return convertView;
        }

        public List<ChoiceCirlcePermissionModel> getModels() {
            return models;
        }
    }
}
