/*
 * First step of a two-level city picker. On init it requests the parent areas and lists them;
 * tapping one opens AccountCitySub with that area's id in the "cityFather" extra. It also resolves
 * the device location to a city, both in init and on every onResume, showing the city's name in
 * mTvLocation and keeping its id in citySub. Tapping the location row posts that id to the server;
 * when the reply arrives, the shown name is stored and the screen finishes. The static instance
 * lets AccountCitySub close this screen once a sub-city is saved.
 */
package com.evvotix.lvkebangapp.ui.my;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.adapter.MyCityAdapter;
import com.evvotix.lvkebangapp.api.CityApi;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.framework.AppException;
import com.evvotix.lvkebangapp.model.City;
import com.evvotix.lvkebangapp.model.CityList;
import com.evvotix.lvkebangapp.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class AccountCity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "MyGroupsActivity";
	private ListView cityListView;
	private MyCityAdapter myCityAdapter;
	private String citySub;
	private String cityFather;
	private Resources res;
	private TextView mTvLocation;
    /**
     * Set in init; AccountCitySub calls finish on it after a successful save, and the item click
     * listener starts activities through it.
     */
    public static AccountCity instance = null;

	
	@Override
    protected int getLayoutId() {
        return R.layout.activity_city_my;
    }
    @Override
    protected boolean hasBackButton() {
        return true;
    }
    @Override
    protected int getActionBarTitle() {
        return R.string.my_city_titlebar;
    }
    @Override
	protected void onResume() {
		super.onResume();
		handLocation();
		
	}

    /**
     * Both success and failure replies are parsed by handSuccessLocation, so a failure body that
     * holds a city still fills the label.
     */
    private AsyncHttpResponseHandler mLocationHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        	handSuccessLocation(responseBody);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        	handSuccessLocation(responseBody);
            hideWaitDialog();
        }
    };
    
    /**
     * If there is no parsed city or its area id is empty, the label shows the error text. citySub
     * then keeps its earlier value, so the location row does nothing if no lookup has ever
     * succeeded.
     */
    private void handSuccessLocation(byte[] responseBody) {
    	City city = City.parse(responseBody);
    	if (city == null || StringUtils.isEmpty(city.getAreaId())) {
    		mTvLocation.setText(res.getString(R.string.my_city_error_location));
    		return;
    	}
    	mTvLocation.setText(city.getAreaName());
    	citySub=city.getAreaId();
	}
    /**
     * Fills the parent-area list; on failure it still tries to parse the body before showing the
     * network toast.
     */
    private AsyncHttpResponseHandler mCityFatherHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        	handSuccessCityFater(responseBody);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        	handSuccessCityFater(responseBody);
            hideWaitDialog();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };

    private AsyncHttpResponseHandler mPostCityHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        	handPostLocation(responseBody);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        	handPostLocation(responseBody);
            hideWaitDialog();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };
    /**
     * The reply body is not read: the name currently in the label is saved as the user's city and
     * the screen closes, whichever callback ran.
     */
    private void handPostLocation(byte[] responseBody) {
    	AppContext.setUserCityName(mTvLocation.getText().toString());
    	finish();
	}
	private void handSuccessCityFater(byte[] responseBody) {
    	// When parsing gives null, the ListView keeps whatever adapter it already had.
    	List<City> citys = CityList.parseSimpleList(responseBody);
        if(citys != null){
        	myCityAdapter = new MyCityAdapter(this, 1, citys);
        	cityListView.setAdapter(myCityAdapter);
        }
	}
	@Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        instance=this;
        res=getResources();
        cityListView=(ListView) findViewById(R.id.list);
        mTvLocation=(TextView) findViewById(R.id.tv_location);
        findViewById(R.id.ll_location).setOnClickListener(this);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it=new Intent(AccountCity.this,AccountCitySub.class);
				// The tapped parent's area id becomes the "cityFather" extra that AccountCitySub
				// passes to CityApi.areaCity.
				it.putExtra("cityFather", ((City)myCityAdapter.getItem(position)).getAreaId());
				AccountCity.instance.startActivity(it);
			}
		});

        handLocation();
        CityApi.areaCityFather(mCityFatherHandler);
        
    }
	
	private void handLocation() {
		// The label starts at the locating text and switches to the error text when the location
		// provider is off. The lookup below still runs on whatever location AppContext holds.
		mTvLocation.setText(res.getString(R.string.locating));
		if(!AppContext.instance().isProviderEnabled()){
			mTvLocation.setText(res.getString(R.string.my_city_error_location));
		}
		try {
			City cityLocation=AppContext.instance().getLocation();
			// A request is sent only when both longitude and latitude are non-empty; otherwise the
			// label keeps the text set above.
			if(cityLocation!=null&&StringUtils.isNotEmpty(cityLocation.getLng())&&StringUtils.isNotEmpty(cityLocation.getLat())){
				CityApi.getMyLocationCity(cityLocation.getLng(), cityLocation.getLat(), mLocationHandler);
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
		
    }
	
	
	@Override
	public void onClick(View v) {
        int id = v.getId();
        	switch (id) {
            case R.id.ll_location:
            	// Nothing is posted until a location reply has stored a non-empty area id in
            	// citySub.
            	if(StringUtils.isNotEmpty(citySub)){
            		CityApi.setAreaUser(citySub, mPostCityHandler);
            	}
            break;
        	}
	}
	

	    
}
