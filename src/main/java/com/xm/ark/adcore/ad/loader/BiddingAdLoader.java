/*
 * Base for bidding ad loaders that settle prices in whole cents. On a lost bid, it stores the
 * winning loader, converts that loader's eCPM plus a configured offset into cents, calls the
 * subclass loss report and records a load-fail stat. On a won bid, it stores the other loader and
 * computes a settlement price below its own eCPM. For server-to-server bidding, applyS2sPrice
 * stores the returned price data, then resets the load timeout and signals success.
 * startBiddingCountdown starts the timer before the start report.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * [竞价广告] 加载器抽象基类
 *
 */
public abstract class BiddingAdLoader extends AdLoader {

    /**
     * 广告ECPM
     */
    protected int winPriceCents;
    /**
     * Cents derived from the competitor's eCPM on a loss, set just before onBiddingLossReport so
     * that subclass reports can read it.
     */
    protected int bidPriceCents;

    /**
     * 是否赢得出价
     */
    @Deprecated
    protected boolean bidWon;


    protected AdLoader winnerLoader;

    protected AdLoader competitorLoader;


    public BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adWorkerLoadListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adWorkerLoadListener, adWorkerParams, positionId);
    }


    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {
        super.biddingECPMLoss(winAdLoader);
        if (isBiddingMode()) {
            bidWon = false;
            // Adds 8 and removes 4, the reverse of the win path, so after either outcome only one
            // of the two flags is set.
            addLoadMode(8);
            this.removeLoadMode(4);
            this.competitorLoader = winAdLoader;

            // Example: competitor eCPM 12.345 and offset 0.01 give 12.355 × 100 = 1235.5, which is
            // truncated to 1235 cents.
            bidPriceCents = convertEcpmToCents(competitorLoader.getEcpmByProperty());
            String ecpmCompareStr = StringDecoder.decode("") + this.competitorLoader.getEcpmByProperty() + StringDecoder.decode("") + bidPriceCents + StringDecoder.decode("");
            String winCompetitorStr = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + bidPriceCents + StringDecoder.decode("");
            onBiddingLossReport();
            String winCompetitorStatStr = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidPriceCents;
            loadFailStat( StringDecoder.decode(""));

        }
    }

    /**
     * 竞价赢得上报
     */
    protected abstract void onBiddingWinReport();
    /**
     * 竞价失败上报
     */
    protected abstract void onBiddingLossReport() ;
    /**
     * 竞价开始后上报
     */
    protected abstract void onBiddingStarted();


    @Override
    protected void biddingECPMWin(AdLoader loser) {
        super.biddingECPMWin(loser);
        if (isBiddingMode()) {
            bidWon = true;
            addLoadMode(4);
            this.removeLoadMode(8);
            // Despite the field name, this holds the loader that lost; it must be set before
            // calcBiddingWinPrice, which reads it.
            this.winnerLoader = loser;
            winPriceCents = calcBiddingWinPrice();
            String winStr = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + winPriceCents + StringDecoder.decode("");
            onBiddingWinReport();
            String winStatStr = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winPriceCents;
        }
    }

    /**
     * 返回竞价获胜后，入账价格
     *
     * @return 竞价获胜后，入账价格，单位分
     */
    protected int calcBiddingWinPrice() {
        BigDecimal winPriceOffset = AdLoaderConfig.getInstance().getWinPriceMargin();
        // 随机 1-5 分的压价
        double random = Math.floor(Math.random() * 5.0 + 1.0);

        // Falls back to this loader's own eCPM when no other loader was passed, so the upper bound
        // becomes own eCPM plus the margin.
        double nextEcpm = this.getEcpmByProperty();

        if (this.winnerLoader != null) {
            nextEcpm = this.winnerLoader.getEcpmByProperty();
        }
        double lowEcpmAdd = this.getEcpmByProperty() - random * 0.01;
        double highEcpmAdd = nextEcpm + winPriceOffset.doubleValue();
        // The lower of the two bounds wins. Example: own 10.00 with random 3 gives 9.97; other
        // 9.50 with margin 0.20 gives 9.70; the result is 9.70, which becomes 970 cents.
        BigDecimal winEcpmBigDecimal = BigDecimal.valueOf(Math.min(lowEcpmAdd, highEcpmAdd));

        // intValue drops any fraction of a cent rather than rounding it.
        return winEcpmBigDecimal.multiply(BigDecimal.valueOf(100L)).intValue();
    }

    protected int convertEcpmToCents(double ecpm) {
        BigDecimal bidPriceOffset = AdLoaderConfig.getInstance().getBidPriceOffset();
        BigDecimal baseBidPrice = BigDecimal.valueOf(ecpm);
        // RoundingMode.DOWN truncates toward zero, so a negative sum never rounds away from zero.
        return baseBidPrice.add(bidPriceOffset).multiply(BigDecimal.valueOf(100L)).setScale(0, RoundingMode.DOWN).intValue();
    }

    // s2s 竞价的广告源， 获取价格所用到的信息
    protected String s2sToken;
    protected String s2sRequestId;
    protected String s2sExtra;
    protected Double s2sPrice;

    // 标记是否s2s竞价模式
    @Override
    protected boolean isBiddingModeS2s() {
        // Always true here, so every subclass is treated as server-to-server unless it overrides
        // this.
        return true;
    }


    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }


    /**
     * 竞价s2s 成功获得价格， 保存ecpm价格， 重置加载超时并通知获取价格成功
     *
     * @param token     广告源token信息
     * @param s2sPrice  广告源竞价返回的价格
     * @param requestId 广告源竞价返回的requestId
     * @param extra     广告源竞价的相关竞价信息
     */
    protected void applyS2sPrice(String token, Double s2sPrice, String requestId, String extra) {
        this.s2sToken = token;
        this.s2sPrice = s2sPrice;
        this.s2sRequestId = requestId;
        this.s2sExtra = extra;

        // The price is stored before the success signal so that whatever reacts to
        // biddingS2SGetPriceSuccess sees the new eCPM.
        setCurADSourceEcpmPrice(s2sPrice);

        // Resetting the timeout before signalling success keeps the earlier load timer from firing
        // after a price has arrived.
        resetLoadAdTimeOutHandler();
        biddingS2SGetPriceSuccess();
    }

    /**
     * 开始竞价倒计时
     *
     */
    protected void startBiddingCountdown() {
        String s2sCountdown = StringDecoder.decode("")+getSource().getSourceType()+StringDecoder.decode("")+ positionId+StringDecoder.decode("");
        //开始竞价倒计时
        startCountTime();
        //竞价开始上报
        onBiddingStarted();
    }
}
