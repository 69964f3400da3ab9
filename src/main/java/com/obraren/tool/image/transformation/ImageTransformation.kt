package com.obraren.tool.image.transformation

/**
 * 图片请求要做的一项变换（圆角、裁剪等）；TransformationsSupplier 为每个请求给出一张新的空列表。
 */
interface ImageTransformation
