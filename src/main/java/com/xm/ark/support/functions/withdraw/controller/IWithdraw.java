/*
 * A chained withdraw request. newRequest, success and fail each return an IWithdraw, so the
 * listeners are attached before one of the final calls. The two customizeWithdrawApply overloads
 * differ only by the leading withdrawId.
 */
package com.xm.ark.support.functions.withdraw.controller;

import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.json.JSONObject;

/**
 * 提现请求
 */
public interface IWithdraw {
    IWithdraw newRequest();

    IWithdraw success(ResultListener<JSONObject> listener);

    IWithdraw fail(ResultListener<WithdrawError> listener);

    void withdraw();

    void withdrawTasks();

    void customizeWithdrawApply(int accountType, double amount, int typeId);

    void customizeWithdrawApply(String withdrawId, int accountType, double amount, int typeId);
}
