// Stand-in for q.rorbin.badgeview.QBadgeView (library not served), written for this project from its callers.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws a badge over its target: a number, or a small dot for empty text. Hidden (GONE) when the
 * text is null or the number 0. bindTarget wraps the target in a FrameLayout holding both.
 */
public class QBadgeView extends View implements Badge {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private String mText;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX, mOffsetY;

    public QBadgeView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mBgPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(11 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setShowShadow(true);
        setVisibility(GONE);
    }

    public Badge bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout box = new FrameLayout(getContext());
        box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        box.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(box, index, params);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // takes the target's size, never more
        setMeasuredDimension(exact(widthMeasureSpec), exact(heightMeasureSpec));
    }

    private static int exact(int spec) {
        return MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(spec) : 0;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? offsetX * mDensity : offsetX;
        mOffsetY = isDpValue ? offsetY * mDensity : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeText(String text) {
        mText = text;
        setVisibility(text == null ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        if (showShadow) {
            mBgPaint.setShadowLayer(mDensity, 0, mDensity, 0x55000000);
        } else {
            mBgPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        // A negative number is shown here as its digits with a minus sign, for example -3 shows
        // "-3", unlike the library's QBadgeView, which draws a small dot for any negative number;
        // 0 hides the badge and anything over 99 shows "99+", as in the library.
        return setBadgeText(number == 0 ? null : number > 99 ? "99+" : String.valueOf(number));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText == null) return;
        float halfHeight = mText.isEmpty() ? 4 * mDensity : 8 * mDensity;
        float halfWidth = Math.max(halfHeight, mTextPaint.measureText(mText) / 2 + 4 * mDensity);
        int gravity = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection());
        float cx = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? mOffsetX + halfWidth
                : (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? getWidth() - mOffsetX - halfWidth
                : getWidth() / 2f + mOffsetX;
        float cy = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? mOffsetY + halfHeight
                : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? getHeight() - mOffsetY - halfHeight
                : getHeight() / 2f + mOffsetY;
        canvas.drawRoundRect(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight, halfHeight, halfHeight, mBgPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        canvas.drawText(mText, cx, cy - (metrics.ascent + metrics.descent) / 2, mTextPaint);
    }
}
