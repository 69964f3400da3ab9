/*
 * Registers this UserService implementation under an ARouter path; init does nothing and the main
 * activity it hands out is a LaunchActivity.
 */
package com.quavafen.stepaward.router;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.stepaward.module.lauch.LaunchActivity;

import unnamed.UserService;

@Route(path = "/main/IModuleMainService")
public class MainModuleServiceImpl implements UserService {

    @Override
    public void init(Context context) {

    }

    @Override
    public AppCompatActivity getMainActivity() {
        // Each call constructs and returns a new instance.
        return new LaunchActivity();
    }

}
