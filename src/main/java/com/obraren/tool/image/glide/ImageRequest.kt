package com.obraren.tool.image.glide

import com.bumptech.glide.RequestBuilder

/**
 * 图片请求：Glide 的 RequestBuilder（项目没有 Glide 模块来生成自己的请求类）。
 */
typealias ImageRequest<T> = RequestBuilder<T>
