/*
 * Maps layout values designed for a 1080x1920 base screen onto the actual view size, producing
 * FrameLayout params through ViewRect. It also picks camera preview and picture sizes from a
 * supported list. The rect helpers differ in which values they scale by the width factor and which
 * by the height factor. The size pickers sort the list by width, then height, with
 * CameraSizeComparator, take the first size that fits, and otherwise fall back to the largest.
 */
package com.tortarix.base.camera.model;

import android.hardware.Camera;
import android.widget.FrameLayout;

import com.tortarix.base.util.ViewRect;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RectResizeHelper {
    /**
     * Design-space reference size; every scale factor here is the current size divided by one of
     * these.
     */
    static final float BASE_WIDTH = 1080f;
    static final float BASE_HEIGHT = 1920f;

    /**
     * Scales all four values by the width factor. For example, current_width 720 gives a factor of
     * about 0.667, turning x 300 and width 540 into 200 and 360.
     */
    public static FrameLayout.LayoutParams calculateFrameByCurrentWidth(int x, int y, int width, int height, int current_width) {
        float rate = (float) current_width / BASE_WIDTH;
        float real_x = x * rate;
        float real_y = y * rate;
        float real_width = width * rate;
        float real_height = height * rate;
        ViewRect calculatedRect = new ViewRect(real_x, real_y, real_width, real_height);
        return calculatedRect.getFrameLayoutParams();
    }

    /**
     * Only the position is scaled; width and height pass through as pixels.
     */
    public static FrameLayout.LayoutParams calculateXYFrameByCurrentWidth(int x, int y, int width, int height, int current_width) {
        float rate = (float) current_width / BASE_WIDTH;
        float real_x = x * rate;
        float real_y = y * rate;
        float real_width = width;
        float real_height = height;
        ViewRect calculatedRect = new ViewRect(real_x, real_y, real_width, real_height);
        return calculatedRect.getFrameLayoutParams();
    }

    /**
     * x follows the width factor, while y and both sizes follow the height factor, so shapes keep
     * their proportions when the screen is not 9:16.
     */
    public static FrameLayout.LayoutParams calculateFrameByCurrentHeight(int x, int y, int width, int height, int current_width, int current_height) {
        float rate = (float) current_height / BASE_HEIGHT;
        float rate_x = (float) current_width / BASE_WIDTH;
        float real_x = x * rate_x;
        float real_y = y * rate;
        float real_width = width * rate;
        float real_height = height * rate;
        ViewRect calculatedRect = new ViewRect(real_x, real_y, real_width, real_height);
        return calculatedRect.getFrameLayoutParams();
    }

    /**
     * Same as the overload above, but the caller supplies the x factor and current_width is not
     * used.
     */
    public static FrameLayout.LayoutParams calculateFrameByCurrentHeight(int x, int y, int width, int height, int current_width, int current_height, float rate_x) {
        float rate = (float) current_height / BASE_HEIGHT;
        float real_x = x * rate_x;
        float real_y = y * rate;
        float real_width = width * rate;
        float real_height = height * rate;
        ViewRect calculatedRect = new ViewRect(real_x, real_y, real_width, real_height);
        return calculatedRect.getFrameLayoutParams();
    }

    /**
     * Centres horizontally and anchors to the bottom. With a current size of 1080x1920,
     * y_from_bottom 100, width 200 and height 50, the rate is 1, x is (1080-200)/2 = 440 and the
     * top is 1920-100-50 = 1770.
     */
    public static FrameLayout.LayoutParams calculateHorizontalCenterByCurrent(int y_from_bottom, int width, int height, int current_width, int current_height) {
        float rate = (float) current_height / BASE_HEIGHT;
        float real_y = y_from_bottom * rate;
        float real_width = width * rate;
        float real_height = height * rate;


        int real_x = (current_width - (int) real_width) / 2;
        int real_y_from_top = current_height - (int) real_y - (int) real_height;

        ViewRect calculatedRect = new ViewRect(real_x, real_y_from_top, real_width, real_height);
        return calculatedRect.getFrameLayoutParams();
    }

    /**
     * 获取合适的预览大小
     */
    public static Camera.Size getBestPreviewSize(Camera camera, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> choiceList = parameters.getSupportedPreviewSizes();
        return getBestPreviewSize(choiceList, width, height);
    }

    /**
     * 从候选列表中获取合适的预览大小
     */
    public static Camera.Size getBestPreviewSize(List<Camera.Size> videoSizes, int width, int height) {
        // An empty list yields null, which callers must handle. A non-empty list is sorted in
        // place, smallest first.
        if (videoSizes.isEmpty()) {
            return null;
        }
        Collections.sort(videoSizes, new CameraSizeComparator());
        for (Camera.Size size : videoSizes) {
            // Camera sizes are landscape while width and height describe the portrait view, so
            // each axis is compared against the other. The smallest size that covers the view
            // wins; if none does, the largest is returned.
            if (size.width >= height && size.height >= width) {
                return size;
            }
        }
        return videoSizes.get(videoSizes.size() - 1);
    }


    public static Camera.Size getBestPictureSize(List<Camera.Size> videoSizes, int fitSize) {
        if (videoSizes.isEmpty()) {
            return null;
        }
        Collections.sort(videoSizes, new CameraSizeComparator());
        for (Camera.Size size : videoSizes) {
            // Prefers 16:9 using integer division: height 1080 gives 1080/9*16 = 1920, which
            // matches 1920x1080.
            if (size.height >= fitSize && size.height / 9 * 16 == size.width) {
                return size;
            }
        }
        Collections.sort(videoSizes, new CameraSizeComparator());
        // Falls back to the first size in width order whose height reaches fitSize, and then to
        // the largest size.
        for (Camera.Size size : videoSizes) {
            if (size.height >= fitSize) {
                return size;
            }
        }
        return videoSizes.get(videoSizes.size() - 1);
    }


    public static ViewRect getBestPreviewFrameSize(Camera.Size size, int width, int height) {
        //  宽(px----x 轴) width，高(----y 轴) height
        float picture_ratio = (float) size.height * 1.0f / size.width;
        float screen_ratio = (float) width * 1.0f / height;
        ViewRect result;
        // 摄像机比例不小于屏幕比例时高度铺满，否则宽度铺满
        if (picture_ratio >= screen_ratio) {
            // Example: size 1920x1080 gives 0.5625 against a 1080x2160 screen at 0.5, so the frame
            // is 1215x2160 and overflows the screen width rather than leaving bars.
            result = new ViewRect(0, 0, (float) height * picture_ratio, (float) height);
        } else {
            result = new ViewRect(0, 0, (float) width, (float) width / picture_ratio);
        }
        return result;
    }

    public static float scaleWidth(int current_width) {
        return (float) current_width / BASE_WIDTH;
    }

    public static float scaleHeight(int current_height) {
        return (float) current_height / BASE_HEIGHT;
    }

    /**
     * Orders sizes ascending by width, and by height when widths are equal.
     */
    public static final class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                if (lhs.height == rhs.height) {
                    return 0;
                } else if (lhs.height > rhs.height) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
