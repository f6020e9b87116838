/*
 * Picks the concrete binding class for each of seven layouts of this module, from a layout
 * resource id and the root view's tag. layoutIdMap turns a resource id into a small case number.
 * getDataBinder checks the tag carried by the layout root and builds the matching binding.
 * collectDependencies lists the mappers of the libraries and modules this one relies on.
 */
package com.brimenix.user;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.brimenix.user.binding.ChangePasswordBinding;
import com.brimenix.user.binding.LoginLayoutBindingImpl;
import com.brimenix.user.binding.PasswordLayoutBindingImpl;
import com.brimenix.user.binding.PhoneLayoutBindingImpl;
import com.brimenix.user.binding.RegisterBinding;
import com.brimenix.user.binding.SplashBinding;
import com.brimenix.user.binding.VerificationLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * mean "not a layout of this module".
     */
    private static final int LAYOUT_ACTIVITYLOGIN = 1;
    private static final int LAYOUT_ACTIVITYLOGINPHONEWITHPASSWORD = 2;
    private static final int LAYOUT_ACTIVITYLOGINWITHPHONE = 3;
    private static final int LAYOUT_ACTIVITYMOBILEVERIFICATION = 4;
    private static final int LAYOUT_ACTIVITYREGISTRATION = 5;
    private static final int LAYOUT_ACTIVITYSETNEWPASSWORD = 6;
    private static final int LAYOUT_ACTIVITYSPLASH = 7;
    /**
     * The initial capacity of 7 matches the seven entries put in the static block.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(7);
    static {
        layoutIdMap.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        layoutIdMap.put(R.layout.activity_login_phone_with_password, LAYOUT_ACTIVITYLOGINPHONEWITHPASSWORD);
        layoutIdMap.put(R.layout.activity_login_with_phone, LAYOUT_ACTIVITYLOGINWITHPHONE);
        layoutIdMap.put(R.layout.activity_mobile_verification, LAYOUT_ACTIVITYMOBILEVERIFICATION);
        layoutIdMap.put(R.layout.activity_registration, LAYOUT_ACTIVITYREGISTRATION);
        layoutIdMap.put(R.layout.activity_set_new_password, LAYOUT_ACTIVITYSETNEWPASSWORD);
        layoutIdMap.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.activity_splash maps to 7. A layout id from another module maps to 0
        // and falls through to the null return.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root of a binding layout carries a tag of the form layout/<name>_0. An untagged
            // view for a layout this module owns fails at once instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own exact tag and otherwise throws
            // IllegalArgumentException naming the tag received, e.g. a view tagged
            // layout/activity_login_0 passed with the id of activity_splash.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYLOGIN: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new LoginLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGINPHONEWITHPASSWORD: {
                    if ("layout/activity_login_phone_with_password_0".equals(tag)) {
                        return new PasswordLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_phone_with_password is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGINWITHPHONE: {
                    if ("layout/activity_login_with_phone_0".equals(tag)) {
                        return new PhoneLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_with_phone is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMOBILEVERIFICATION: {
                    if ("layout/activity_mobile_verification_0".equals(tag)) {
                        return new VerificationLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_mobile_verification is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREGISTRATION: {
                    if ("layout/activity_registration_0".equals(tag)) {
                        // This case and the next two construct RegisterBinding,
                        // ChangePasswordBinding and SplashBinding, while the first four build the
                        // ...BindingImpl classes of the binding package.
                        return new RegisterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETNEWPASSWORD: {
                    if ("layout/activity_set_new_password_0".equals(tag)) {
                        return new ChangePasswordBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_set_new_password is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new SplashBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
            }
        }
        // null tells the caller that this mapper does not own the layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty view array yields null before the layout id is looked up.
        if(views == null || views.length == 0) {
            return null;
        }
        final int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read, and only to reject an untagged view for a layout
            // this module owns.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added. The first belongs to the data-binding
        // library's base adapters, and the other three belong to modules of this program.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.telteren.bookingnormal.DataBinderMapperImpl());
        result.add(new com.telteren.core.DataBinderMapperImpl());
        result.add(new com.telteren.payment.DataBinderMapperImpl());
        return result;
    }
}
