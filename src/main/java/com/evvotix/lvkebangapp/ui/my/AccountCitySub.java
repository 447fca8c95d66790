/*
 * Second step of the city picker. It reads the parent area id from the "cityFather" extra,
 * requests that area's child cities and lists them. Tapping a row remembers its id and name and
 * posts the id to the server. If the reply's success field matches ResultCodeEnum.SUCCESS_CODE, it
 * stores the name and id in AppContext, then finishes AccountCity through its static instance and
 * finally itself. Any other reply shows the server's message instead.
 */
package com.evvotix.lvkebangapp.ui.my;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.adapter.MyCityAdapter;
import com.evvotix.lvkebangapp.api.CityApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.enums.ResultCodeEnum;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.City;
import com.evvotix.lvkebangapp.model.CityList;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class AccountCitySub extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "AccountCitySub";
	private ListView cityListView;
	private MyCityAdapter myCityAdapter;
	/**
	 * currentCityName and currentCityId are set on a tap and read when the post reply arrives, so
	 * a second tap before the reply overwrites them.
	 */
	private String citySub,currentCityName;
	private String currentCityId;
	private Resources res;
    public static AccountCitySub instance = null;

	
	@Override
    protected int getLayoutId() {
        return R.layout.activity_citysub_my;
    }
    @Override
    protected void onDestroy() {
        // The identity check keeps an older instance being destroyed from clearing a newer one
        // that has already replaced the field.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
    @Override
    protected boolean hasBackButton() {
        return true;
    }
    @Override
    protected int getActionBarTitle() {
        return R.string.my_city_titlebar;
    }
    /**
     * Unlike the parent screen, a failed list request does not parse the body; it only hides the
     * dialog and shows the toast.
     */
    private AsyncHttpResponseHandler mCitySubHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        	handSuccessCitySub(responseBody);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideWaitDialog();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };
    /**
     * Failure replies also go through handPostCity, so a server message in an error body is still
     * shown.
     */
    private AsyncHttpResponseHandler mPostCityHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        	handPostCity(responseBody);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        	handPostCity(responseBody);
            hideWaitDialog();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };
    private void handPostCity(byte[] responseBody) {
    	City city = City.parse(responseBody);
        // equals is called on the enum's value, so a null success field counts as a failure and
        // takes the message branch.
        if (ResultCodeEnum.SUCCESS_CODE.getValue().equals(city.getSuccess())) {
        	AppContext.setUserCityName(currentCityName);
        	AppContext.setUserCityId(currentCityId);
        	// The parent picker is finished first so that both screens leave together.
        	AccountCity.instance.finish();
        	finish();
        } else {
            AppContext.instance().showToast(city.getMsg());
        }
    	
	}
	private void handSuccessCitySub(byte[] responseBody) {
    	// When parsing gives null, the list keeps its previous adapter.
    	List<City> citys = CityList.parseSimpleList(responseBody);
        if(citys != null){
        	myCityAdapter = new MyCityAdapter(this, 0, citys);
        	cityListView.setAdapter(myCityAdapter);
        }
	}
	@Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        instance=this;
        res=getResources();
        cityListView=(ListView) findViewById(R.id.list);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id and name come from the adapter item at the tapped position.
				currentCityId=((City)myCityAdapter.getItem(position)).getAreaId();
				currentCityName=((City)myCityAdapter.getItem(position)).getAreaName();
				CityApi.setAreaUser(currentCityId, mPostCityHandler);
			}
		});
        // This is the parent area id that AccountCity put in the intent.
        String cityFather = getIntent().getStringExtra("cityFather");
        CityApi.areaCity(cityFather, mCitySubHandler);
        
    }
	
	
	@Override
	public void onClick(View v) {
	}
	

	    
}
