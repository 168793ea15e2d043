/*
 * Presenter for a price search screen with a region list and a keyword list, both loaded from
 * GlobalModel value lists. getData fetches the province list. onSuccess files each reply under
 * whichever list cur_value names. After the provinces arrive, it puts an extra entry at the front
 * and chains getValueData for the keywords, so the two requests run one after the other. search
 * and update join the chosen region and keywords into comma-separated strings for the view.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.api.result.ValueListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.sales.view.adapter.CityAdapter;
import com.gardevik.glodonmain.sales.view.adapter.PriceAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IPriceView;

import java.util.ArrayList;
import java.util.LinkedList;

public class PricePresenter extends AbsListPresenter<IPriceView> {

    public PricePresenter(Context context, Activity activity, IPriceView view){
        super(context,activity,view);
        // The "is_main" extra defaults to true.
        form_main = activity.getIntent().getBooleanExtra("is_main",true);
        sub_type = activity.getIntent().getStringExtra("type");
    }

    public void initData() {
        city_data = new ArrayList<>();
        value_data = new ArrayList<>();
        adapter = new PriceAdapter(mContext,value_data,itemClickListener,itemLongClickListener);
        city_adapter = new CityAdapter(mContext,city_data,itemClickListener,itemLongClickListener);
    }

    public void getData() {
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        // Tags are appended without clearing the queue. cur_value is set before the call because
        // onSuccess uses it to decide which list a reply belongs to.
        retryList.add(VALUE_CITY);
        cur_value = VALUE_CITY;
        GlobalModel.getValueList("GLD_PROD_NAME_PROVINCE",null,null,this);
    }

    private void getValueData(){
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.add(VALUE_DATA);
        cur_value = VALUE_DATA;
        GlobalModel.getValueList("GLD_PROD_NAME_KEYWORDS",null,null,this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList != null && retryList.size() >0){
            do{
                Object object = retryList.pollFirst();
                // Sends each queued request again and resets cur_value to match. When both tags
                // are queued, cur_value ends as VALUE_DATA, the one sent last.
                if(((int)object) == VALUE_CITY){
                    GlobalModel.getValueList("GLD_PROD_NAME_PROVINCE",null,null,this);
                    cur_value = VALUE_CITY;
                }else if(((int)object) == VALUE_DATA){
                    GlobalModel.getValueList("GLD_PROD_NAME_KEYWORDS",null,null,this);
                    cur_value = VALUE_DATA;
                }
            }while(retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if(object instanceof ValueListResult){
            ValueListResult result = (ValueListResult) object;
            for(ValueInfo info:result.listdata){
                // Every item of one reply goes into the same list, chosen by cur_value at reply
                // time.
                switch(cur_value){
                    case VALUE_CITY:
                        city_data.add(info);
                        break;
                    case VALUE_DATA:
                        value_data.add(info);
                        break;
                }
            }
            mView.finish_load();
            // After the provinces load, "全国" is inserted at index 0, shifting each province up by
            // one. The keyword request then starts, and onSuccess runs again with VALUE_DATA.
            if(cur_value == VALUE_CITY){
                ValueInfo info = new ValueInfo();
                info.value = "全国";
                city_data.add(0,info);
                getValueData();
            }
        }
    }

    public PriceAdapter adapter;

    private ArrayList<ValueInfo> city_data;
    private ArrayList<ValueInfo> value_data;

    public CityAdapter city_adapter;

    private static final int VALUE_CITY = 1;
    private static final int VALUE_DATA = 2;

    private int cur_value = VALUE_CITY;

    /**
     * Index into city_data. Position 0 is the inserted "全国" entry, which search treats as no
     * region.
     */
    public int cur_city_position;

    /**
     * 对应 intent 中的 is_main，默认为 true
     */
    public boolean form_main = true;

    /**
     * 对应 intent 中的 type
     */
    public String sub_type;

    /**
     * 拼接所选地区、所选关键字及附加条件，未选中的关键字另行拼接，交给视图搜索
     * 有选中的关键字时跳过第一个附加条件
     */
    public void search(String... params){
        String conditional = "";
        String unconditional = "";
        boolean hasSelect = false;

        // Example: region at position 2 is "A", keyword X is selected, Y is not, and params are
        // ("p","q"). Because a keyword is selected, "p" is skipped, giving conditional "A,X,q" and
        // unconditional "Y".
        int cur_city_position = this.cur_city_position;
        if(cur_city_position != 0){
            String name = city_data.get(cur_city_position).value;
            conditional += name + ",";
        }

        for(ValueInfo info:value_data){
            if(info.isSelect()){
                hasSelect = true;
                conditional += info.value + ",";
            }else{
                unconditional += info.value + ",";
            }
        }
        int start = hasSelect ? 1 :0 ;

        for(int i=start;i<params.length;i++){
            String value = params[i];
            // Empty or null params are skipped, so they add no empty entries between commas.
            if(!TextUtils.isEmpty(value)){
                conditional += value + ",";
            }
        }

        // Drops the trailing comma. An empty string stays "" rather than being cut.
        if(!TextUtils.isEmpty(conditional)) {
            conditional = conditional.substring(0, conditional.length() - 1);
        }
        unconditional = TextUtils.isEmpty(unconditional) ? "" : unconditional.substring(0,unconditional.length() -1);
        mView.search(conditional,unconditional);
    }

    /**
     * 拼接所选关键字，交给视图更新
     */
    public void update(){
        // Only selected keywords are joined here; for example, X and Z selected gives "X,Z", and
        // none selected gives "".
        String unconditional = "";

        for(ValueInfo info:value_data){
            if(info.isSelect()){
                unconditional += info.value + ",";
            }
        }

        unconditional = TextUtils.isEmpty(unconditional) ? "" : unconditional.substring(0,unconditional.length() -1);
        mView.update(unconditional);
    }
}
