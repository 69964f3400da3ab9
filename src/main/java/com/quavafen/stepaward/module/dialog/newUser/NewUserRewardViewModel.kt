/*
 * Sends reward and submit requests to the current environment's base URL. loadReward posts scene,
 * click and close values and publishes a non-null reward or error message through the two Live
 * fields. submitRequest posts the qq and wechat values and ignores the outcome.
 */
package com.quavafen.stepaward.module.dialog.newUser

import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.live.Live
import com.obraren.tool.network.NetworkManager
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.ConfigUtils

class NewUserRewardViewModel {

    /**
     * Set only when loadReward succeeds with a non-null body.
     */
    val rewardLive = Live<NewPeopleReward>()
    /**
     * Set only when a loadReward failure carries a non-null message.
     */
    val errorLive = Live<String>()


    /**
     * 加载数据
     *
     * @param sceneId 场景id
     */
    fun loadReward(isAnalogClick: Int, sceneId: String, closeStatus: Int) {
        // The host follows ConfigUtils' environment, with a decoded path appended.
        val url = RequestParams.getBaseUrl(ConfigUtils.getEnvironment()) +
                StringDecoder.decode("")

        NetworkManager.post(url)
            .addParam(StringDecoder.decode(""), sceneId)
            .addParam(StringDecoder.decode(""), isAnalogClick)
            .addParam(StringDecoder.decode(""), closeStatus)
            .execute(object : IResponse<NewPeopleReward> {
                override fun onSuccess(reward: NewPeopleReward?) {
                    // A null success body is dropped, so observers get no signal for it.
                    reward?.let {
                        rewardLive.setValue(it)
                    }
                }

                // Only errorMessage is forwarded; e is not read.
                override fun onFailure(e: String?, errorMessage: String?) {
                    errorMessage?.let {
                        errorLive.setValue(it)
                    }
                }
            })
    }

    /**
     * 提交信息，不处理返回结果
     */
    fun submitRequest(qq: String, wechat: String) {
        val url = RequestParams.getBaseUrl(ConfigUtils.getEnvironment()) + StringDecoder.decode("")
        NetworkManager.post(url)
            .addParam(StringDecoder.decode(""), qq)
            .addParam(StringDecoder.decode(""), wechat)
            .execute(EmptyResponse())
    }

}
