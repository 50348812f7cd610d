/*
 * Draws a rounded text badge near the top-right corner of an anchor view onto a supplied canvas.
 * The paints start with white, bold, density-scaled text, a red fill and a white 2px border, and
 * setStyle overrides them from a SkinStyle, optionally loading a drawable that replaces the
 * rounded rectangle. Text must be set before measure is called. measure derives ascent, descent,
 * badge size and the hasText flag, then calls drawBadge, which sizes and places the badge from the
 * anchor's right and top edges.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solvavo.android.KonyMain;

/**
 * This class is responsible to render the badge on provided
 * canvas instance.
 */
public class BadgeRenderer {

	/** The style of the badge */
	private SkinStyle style = null;

	private Paint textPaint;
	private Paint fillPaint;
	private Paint strokePaint;

	private String text;
	/**
	 * Only measure updates this flag, so it reflects the text at the last measure call rather than
	 * the last setText.
	 */
	private boolean hasText = false;

	/* Measured badge dimensions */
	public int badgeWidth, badgeHeight;

	/* Spacing around the text */
	private int paddingLeft, paddingTop, paddingRight, paddingBottom;

	/**
	 * Paint reports ascent as a negative number, so badgeHeight negates it.
	 */
	private int ascent;
	private int descent;

	private static final int COLOR_WHITE = 0xFFFFFFFF;
	private static final int COLOR_RED = 0xFFFF0000;

	private static final Context context = KonyMain.getAppContext();

	public static final String TAG = "KonyBadgeView";

	private Drawable background;
	private View anchorView;

	/**
	 * The padding value widens the text box inside drawBadge, margin is the gap from the anchor's
	 * top and right edges, and cornerRadius rounds the rectangle.
	 */
	private int padding = SkinStyle.dpToPx(5);
	private int margin = SkinStyle.dpToPx(2);
	private int cornerRadius = SkinStyle.dpToPx(6);

	public BadgeRenderer(View view) {
		anchorView = view;
		initPaints();
	}

	private final void initPaints() {

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Twelve is scaled by screen density to get pixels, so a density of 2 gives 24px text.
		textPaint.setTextSize(((float) 12) * context.getResources().getDisplayMetrics().density);
		textPaint.setColor(COLOR_WHITE);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setColor(COLOR_RED);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(COLOR_WHITE);
		strokePaint.setStrokeWidth(2);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/**
	 * The array is read as left, top, right, bottom; fewer than four entries throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setPadding(int[] padding) {
		this.paddingLeft = padding[0];
		this.paddingTop = padding[1];
		this.paddingRight = padding[2];
		this.paddingBottom = padding[3];
	}

	public void setStyle(SkinStyle lastStyle) {
		this.style = lastStyle;
		if(style != null) {

			String imagePath = this.style.getBackgroundImage();
			if(imagePath != null) {
				// A null image path leaves any previously loaded background in place.
				background = this.style.loadDrawable(imagePath);
			}

			textPaint.setTextSize(this.style.getFontSize() * context.getResources().getDisplayMetrics().density);
			textPaint.setColor(this.style.getFontColor());

			fillPaint.setColor(this.style.getBackgroundColor());

			strokePaint.setColor(this.style.getBorderColor());
			strokePaint.setStrokeWidth(this.style.getBorderWidth());
		}
	}

	/**
	 * The size here is raw pixels, unlike setStyle. Text size changes the badge dimensions, so a
	 * relayout is requested, while setTextColor only invalidates.
	 */
	public void setTextSize(int size) {
		textPaint.setTextSize(size);
		if(anchorView != null){
			anchorView.requestLayout();
			anchorView.invalidate();
		}
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		if(anchorView != null){
			anchorView.invalidate();
		}
	}

	public void measure(Canvas canvas) {

		// For example, ascent -11, descent 3 and top and bottom padding of 2 give a height of 11 +
		// 3 + 4 = 18.
		ascent = (int) textPaint.ascent();
		descent = (int) textPaint.descent();

		/* Measure the height of the badge */
		this.badgeHeight = -ascent + descent + paddingTop + paddingBottom;

		/* Measure the width of the badge */
		this.badgeWidth = ((int) textPaint.measureText(this.text)) 
			+ paddingLeft + paddingRight;
		
		if(text.length() > 0) {
			hasText = true;
		} else {
			hasText = false;
		}

		// Restores centring, because drawBadge switches to left alignment when the badge would be
		// cut off.
		textPaint.setTextAlign(Paint.Align.CENTER);

		drawBadge(canvas);

	}

	/**
	 * Draws the badge icon on the top-right corner of the passed View.
	 */
	public void drawBadge(Canvas canvas){

		int right = anchorView.getRight();
		int top = anchorView.getTop();  
		
		int badgeLeftEdge = 0, badgeRightEdge = 0,
			badgeTopEdge = 0,  badgeBottomEdge = 0;

		// Set dimensions and location of the badge
		int r = (right - margin);
		// Here b is the left edge and l the bottom edge: with right 100, margin 4, padding 10 and
		// text width 20, r is 96 and b is 66.
		int b = r - (padding + textWidth(text, textPaint));
		int t = (top + margin);
		int l = (t + padding + textHeight(text, textPaint));

		// Set the edges of the badge
		badgeLeftEdge = b;
		badgeRightEdge = r;
		badgeTopEdge = t;
		badgeBottomEdge = l;

		int xPos = (badgeLeftEdge + badgeRightEdge) / 2;

		// Centres the glyphs vertically: with top 4 and bottom 30 the midpoint is 17, and ascent
		// -11 with descent 3 shifts the baseline by 4 to 21.
		int yPos = (int) (((badgeTopEdge + badgeBottomEdge) / 2) 
			- ((textPaint.descent() + textPaint.ascent()) / 2));

		// Pins the left edge to the margin and left-aligns the text from margin plus padding,
		// leaving the right edge unchanged.
		if (badgeLeftEdge < 0) {

			// Left align if text will be cut off
			badgeLeftEdge = margin;
			xPos = margin + padding;
			textPaint.setTextAlign(Paint.Align.LEFT);

		}

		if (background != null) {

			Rect bounds = new Rect(badgeLeftEdge, badgeTopEdge, badgeRightEdge, badgeBottomEdge);
			background.setBounds(bounds);
			background.draw(canvas);

		} else {
			RectF rect = new RectF();
			rect.set(badgeLeftEdge, badgeTopEdge, badgeRightEdge, badgeBottomEdge);
			// The fill is drawn first so the border stroke sits on top of it.
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
		}

		canvas.drawText(text, xPos, yPos, textPaint);
	}

	/**
	 * Uses the tight glyph bounds, so the height depends on which characters appear.
	 */
	public int textHeight(String text, Paint paint) {
		Rect bound = new Rect();
		paint.getTextBounds(text, 0, text.length(), bound);
		return bound.height();
	}

	public int textWidth(String text, Paint paint) {
		// Empty or single-character text is measured as two glyphs, giving one-digit badges a
		// minimum width.
		if (text.length() <= 1){
			text="ab";
		}
		Rect bound = new Rect();
		paint.getTextBounds(text, 0, text.length(), bound);
		return bound.width();
	}
	
	public boolean hasText() {
		return hasText;
	}
}
