package com.galmelix.client.ui.works.largeimage.view;

/**
 * 手势交互监听类
 */
interface OnGestureListener {
    /**
     * 缩放事件
     *
     * @param scaleFactor 缩放因子，原图缩放需要乘以当前图片缩放倍数
     * @param pivotX      缩放中心的点x坐标
     * @param pivotY      缩放中心的点y坐标
     */
    void onScale(float scaleFactor, float pivotX, float pivotY);

    /**
     * 拖动事件，左上移动为正向距离，右下移动为负向距离
     *
     * @param dx 拖动的x坐标距离
     * @param dy 拖动的y坐标距离
     */
    void onDrag(float dx, float dy);

    /**
     * 滑动事件
     *
     * @param startX    开始触摸的点x坐标
     * @param startY    开始触摸的点y坐标
     * @param velocityX x方向的速度
     * @param velocityY y方向的速度
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * 旋转事件
     *
     * @param angle  旋转角度
     * @param pivotX 旋转中心的点x坐标
     * @param pivotY 旋转中心的点y坐标
     */
    void onRotate(int angle, int pivotX, int pivotY);

    /**
     * 转到直角事件
     *
     * @param fromAngle 旋转至最近直角的起始角度
     * @param toAngle   旋转至最近直角的终止角度
     */
    void onToRightAngle(int fromAngle, int toAngle);
}
