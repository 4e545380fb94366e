/*
 * Draws a section index bar at the right edge of a ListView and jumps the list to a section when
 * the bar is pressed or dragged. Sections come from the adapter only if it implements
 * SectionIndexer. setBounds must run before draw or onTouchEvent, since both read the bounds it
 * builds. While a selection is active, draw also shows that section's label enlarged in a square
 * at the centre.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class SectionIndexOverlay
{
	// <!- scale density -->
	private float density;
	/**
	 * Used for text sizes, so labels follow the font scale, while density sizes the column,
	 * padding and corners.
	 */
	private float scaledDensity;
	
	private int width;
	private int height;
	private RectF bounds;
	/**
	 * 20 dp wide; at density 3 this is 60 px.
	 */
	private float columnWidth;
	private float topMargin;
	private float padding;
	
	/**
	 * −1 means nothing is selected, so the enlarged label is skipped.
	 */
	private int selectedIndex;
	private boolean touching;
	
	private ListView listView;
	private SectionIndexer sectionIndexer;
	private String[] sections;
	
	public SectionIndexOverlay(Context context, ListView listView)
	{
		this.selectedIndex = -1;
		this.touching = false;
		this.listView = null;
		this.sectionIndexer = null;
		this.sections = null;
		
		this.density = context.getResources().getDisplayMetrics().density;
		this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		
		this.listView = listView;
		setAdapter(this.listView.getAdapter());
		
		this.columnWidth = 20 * density;
		this.topMargin = 0;
		this.padding = 5 * density;
	}
	
	public void draw(Canvas canvas)
	{
		Paint backgroudPaint = new Paint();
		backgroudPaint.setColor(0xff000000);
		// Alpha 64 of 255 gives a roughly quarter-opaque black background.
		backgroudPaint.setAlpha(64);
		backgroudPaint.setAntiAlias(true);
		canvas.drawRoundRect(bounds, 5 * density, 5 * density, backgroudPaint);
		
		// With no sections only the background is drawn.
		if(sections == null || sections.length <= 0)
		{
			return;
		}
		
		if(selectedIndex >= 0)
		{
			Paint shadowPaint = new Paint();
			shadowPaint.setColor(0xff000000);
			shadowPaint.setAlpha(96);
			shadowPaint.setAntiAlias(true);
			shadowPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));
			
			Paint paint = new Paint();
			paint.setColor(0xffffffff);
			paint.setAntiAlias(true);
			paint.setTextSize(50 * scaledDensity);
			
			float sectionWidth = paint.measureText(sections[selectedIndex]);
			float sectionHeight = padding * 2 + paint.descent() - paint.ascent();
			// The enlarged label box is a square whose side is the text height plus padding on
			// both sides, centred on the width and height given to setBounds.
			RectF sectionRect = new RectF((width - sectionHeight) / 2, (height - sectionHeight) / 2,
					(width - sectionHeight) / 2 + sectionHeight, (height - sectionHeight) / 2 + sectionHeight);
			canvas.drawRoundRect(sectionRect, 5 * density, 5 * density, shadowPaint);
			canvas.drawText(sections[selectedIndex], sectionRect.left + (sectionHeight - sectionWidth) / 2 - 1,
					sectionRect.top + padding - paint.ascent() + 1, paint);
		}
		
		Paint paint = new Paint();
		paint.setColor(0xffffffff);
		paint.setAntiAlias(true);
		paint.setTextSize(12 * scaledDensity);
		
		// Rows split the bar evenly: a 260 px bar with 26 sections gives 10 px rows, and each
		// label is centred in its row and the column.
		float sectionHeight = (bounds.height() - topMargin * 2) / sections.length;
		float paddingTop = (sectionHeight - (paint.descent() - paint.ascent())) / 2;
		for(int i = 0; i < sections.length; i++)
		{
			float paddingLeft = (columnWidth - paint.measureText(sections[i])) / 2;
			canvas.drawText(sections[i], bounds.left +paddingLeft, bounds.top +
                    topMargin + i * sectionHeight + paddingTop - paint.ascent(), paint);
		}
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Only a press inside the bar starts a selection. After that, moves are consumed
				// even outside the bar, but the selection changes only while inside.
				if(isInside(event.getX(), event.getY()))
				{
					touching = true;
					selectedIndex = sectionAt(event.getY());
					listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
					return true;
				}
				break;
				
			case MotionEvent.ACTION_MOVE:
				if(touching)
				{
					if(isInside(event.getX(), event.getY()))
					{
						selectedIndex = sectionAt(event.getY());
						listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
					}
					return true;
				}
				break;
				
			case MotionEvent.ACTION_UP:
				if(touching)
				{
					touching = false;
					selectedIndex = -1;
				}
				// The release is not consumed even when it ends a selection.
				break;
		}
		return false;
	}
	
	public void setBounds(int left, int top, int right, int bottom)
	{
		// Only the first two arguments are read, as overall width and height. The bar spans
		// columnWidth pixels ending at width minus topMargin, from topMargin to height minus
		// topMargin.
		this.width = left;
		this.height = top;
		bounds = new RectF(left - topMargin - columnWidth,
				topMargin, left - topMargin, top - topMargin);
	}
	
	public void setAdapter(Adapter adapter)
	{
		if(adapter instanceof SectionIndexer)
		{
			sectionIndexer = (SectionIndexer) adapter;
			// The sections must be a String[] at runtime, or this cast throws ClassCastException;
			// a non-indexing adapter leaves earlier values in place.
			sections = (String[]) sectionIndexer.getSections();
		}
	}
	
	private boolean isInside(float x, float y)
	{
		// There is no right-edge test, because the bar sits at the right side of the area.
		return x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height();
	}
	
	/**
	 * Y above the first row maps to 0 and below the last to the final index, keeping drags in
	 * range. With 10 px rows and top 0, Y 35 gives index 3.
	 */
	private int sectionAt(float y)
	{
		if(sections == null || sections.length == 0)
		{
			return 0;
		}
		if(y < bounds.top + topMargin)
		{
			return 0;
		}
		if(y >= bounds.top + bounds.height() - topMargin)
		{
			return sections.length - 1;
		}
		float sectionHeight = (bounds.height() - 2 * topMargin) / sections.length;
		return (int) ((y - bounds.top - topMargin) / sectionHeight);
	}
}
