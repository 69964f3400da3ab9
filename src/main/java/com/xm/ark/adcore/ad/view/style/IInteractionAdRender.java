package com.xm.ark.adcore.ad.view.style;

// SKELETON
public interface IInteractionAdRender {
}
