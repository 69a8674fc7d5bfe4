package jp.garbetia.halnablue.mikurabeviewer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Scrollable text panel with a caption, an A/B label and a basing point indicator.
 */
public class DocumentView extends RelativeLayout {
  // fields
  boolean primary;
  ObservableScrollView scrollView;
  MarkerView documentText;
  PointerList pointerList;
  int basingPoint;
  int extraHeight;
  View basingPointView;
  List<Runnable> pendingActions;

  private final float density;
  private Runnable sizeChangedAction;
  private float lineSpacing;
  private int colorOfBackground;
  private int colorOfFont;
  private boolean basingPointHidden;
  private TextView captionView;
  private ViewGroup layoutContainer;
  private TextView primaryLabel;
  private Timer timer;
  private final int minimumLines;
  private final int maximumLines;
  private OnSingleTapListener tapListener;
  private final int timerDelay;

  // constructor
  public DocumentView(Context context) {
    this(context, null);
  }

  public DocumentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    minimumLines = 1;
    maximumLines = 100;
    basingPoint = 0;
    extraHeight = 0;
    primary = false;
    // Starting at 0 makes the setLineSpacing(1.f) below pass its change check and take effect.
    lineSpacing = 0;
    colorOfBackground = Color.WHITE;
    // Starting white makes the later setColorOfFont(Color.BLACK) pass its change check and be
    // applied.
    colorOfFont = Color.WHITE;
    basingPointHidden = false;
    tapListener = new EdgeDragListener(this);
    timerDelay = 4000;

    // calculate density
    this.density = context.getResources().getDisplayMetrics().density;

    // In the layout editor nothing is inflated, so the view fields stay null and most methods
    // would throw.
    if (this.isInEditMode() == false) {
      LayoutInflater.from(context).inflate(R.layout.document, this);
      layoutContainer = (ViewGroup)findViewById(R.id.layout1);
      captionView = (TextView)findViewById(R.id.textViewCaption);
      primaryLabel = (TextView)findViewById(R.id.textViewDocAB);

      // set scroll view
      scrollView = (ObservableScrollView)findViewById(R.id.observableScrollViewDoc);
      scrollView.setOnSingleTapListener(tapListener);

      // set basing point indicator
      basingPointView = findViewById(R.id.viewBasingPoint);
      if (basingPointHidden == false)
        basingPointView.setVisibility(View.INVISIBLE);

      // set marker view which contains document text
      documentText = new MarkerView(this, context);
      documentText.setPadding(dpToPixels(15), 0, 0, 0);
      scrollView.addView(documentText, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

      setPrimary(false);

      pendingActions = new ArrayList();

      // Runs once, on the first size change.
      sizeChangedAction = new PaddingUpdateTask(this);

      setLineSpacing(1.f);
      setFontSize(14.f);
      setColorOfFont(Color.BLACK);
      setColorOfBackground(Color.WHITE);
    }
  }

  // private methods
  int dpToPixels(float dps) {
    // Truncates toward zero. With density 1.5, 15 dp gives 22 px.
    return (int)(density * dps);
  }

  /**
   * Last line that is at least half visible at the bottom, with the basing point subtracted from
   * the scroll position. Returns 0 with no layout.
   */
  private int getVisibleEndLine() {
    int line = 0;

    Layout layout = documentText.getLayout();
    if (layout != null) {
      // get the line above the bottom
      line = layout.getLineForVertical(getScrollPoint() - basingPoint + scrollView.getHeight());
      int topValue = layout.getLineTop(line);
      int bottomValue = layout.getLineTop(line + 1);
      int halfLineHeight = (bottomValue - topValue) / 2;

      // get the line at half the height above the bottom
      line = layout.getLineForVertical(getScrollPoint() - basingPoint + scrollView.getHeight() - halfLineHeight);
    }
    return line;
  }

  /**
   * First line that is at least half visible at the top. Probing half a line lower skips a line
   * that is mostly scrolled out.
   */
  private int getVisibleTopLine() {
    int line = 0;

    Layout layout = documentText.getLayout();
    if (layout != null) {
      line = layout.getLineForVertical(getScrollPoint());
      int topValue = layout.getLineTop(line);
      int bottomValue = layout.getLineTop(line + 1);
      int halfLineHeight = (bottomValue - topValue) / 2;
      line = layout.getLineForVertical(getScrollPoint() + halfLineHeight);
    }

    return line;
  }

  // public methods

  /**
   * Scroll to the next page.
   */
  public void scrollToVisibleEnd() {
    // layout information should be valid
    if (documentText.getLayout() != null) {
      // The page overlaps the old one by one scaled line. Example: scrollY 1000, height 800, line
      // height 40 and spacing 1.5 give 1000 + 800 - 60 = 1740.
      int y = scrollView.getScrollY() + scrollView.getHeight() - (int)(getLineHeight(getVisibleEndLine()) * lineSpacing);

      // scroll to the new position after 100 msec
      Handler handler = new Handler();
      // new Handler() binds to the calling thread's Looper, so this must be called from a thread
      // that has one, such as the UI thread.
      handler.postDelayed(new PageScrollTask(this, y), 100);
    }
  }

  /**
   * Scroll smoothly to the specified point.
   */
  public void smoothScrollToY(int y) {
    scrollView.smoothScrollTo(0, y);
  }

  /**
   * Scroll to the specified point.
   */
  public void scrollToY(int y, boolean smooth) {
    scrollView.scrollToPosition(y, smooth);
  }

  /**
   * Add an action to the pending list.
   * 
   * @param action the action to add
   */
  public void addPendingAction(Runnable action) {
    pendingActions.add(action);
  }

  /**
   * Scroll to the previous page.
   */
  public void scrollToVisibleTop() {
    // layout information should be valid
    if (documentText.getLayout() != null) {
      // Mirror of the next-page step. Example: scrollY 1740, height 800 and a scaled line of 60
      // give 1000.
      int y = scrollView.getScrollY() - scrollView.getHeight() + (int)(getLineHeight(getVisibleTopLine()) * lineSpacing);

      // scroll to the new position after 100 msec
      Handler handler = new Handler();
      handler.postDelayed(new PageJumpTask(this, y), 100);
    }
  }

  /**
   * Scroll to the specified line.
   */
  public void scrollToLine(int line) {
    Layout layout = documentText.getLayout();
    if (layout != null) {
      smoothScrollToY(layout.getLineTop(line));
    }
  }

  /**
   * Scroll to the specified line.
   */
  public void scrollToLineAnimated(int line, boolean smooth) {
    Layout layout = documentText.getLayout();
    if (layout != null) {
      scrollToY(layout.getLineTop(line), smooth);
    }
  }

  /**
   * Show the basing point indicator and cancel its timer task.
   */
  public void showBasingPoint() {
    // Cancels a pending auto-hide so the indicator stays visible.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }

    basingPointView.setVisibility(View.VISIBLE);
  }

  /**
   * Scroll to the offset specified.
   */
  public void scrollToOffset(int offset) {
    int line = getLineForOffset(offset);
    scrollToLine(line);
  }

  /**
   * Scroll to the offset specified by the parameter.
   */
  public void scrollToOffsetAnimated(int offset, boolean smooth) {
    int line = getLineForOffset(offset);
    scrollToLineAnimated(line, smooth);
  }

  /**
   * Get the line which contains the offset.
   */
  public int getLineForOffset(int offset) {
    Layout layout = documentText.getLayout();
    // Needs a laid-out text. Unlike the scroll helpers, there is no null check on the layout.
    int line = layout.getLineForOffset(offset);
    return line;
  }

  /**
   * Start the timer to hide the basing point indicator.
   */
  public void scheduleAutoHide() {
    // create a handler
    Handler handler = new Handler();

    // cancel the timer
    if (timer != null)
      timer.cancel();

    // create a new timer
    timer = new Timer(true);

    // schedule hiding the view
    timer.schedule(new HideBarTimerTask(this, handler), timerDelay);
  }

  /**
   * Calculate the line height from the font metrics; the line argument is not used.
   */
  public int getLineHeight(int line) {
    // Height from font metrics alone, without line spacing; callers multiply by lineSpacing. Needs
    // a layout.
    Paint.FontMetrics fm = documentText.getLayout().getPaint().getFontMetrics();
    return (int)(fm.bottom - fm.top);
  }

  /**
   * Calls invalidate() method of the document text view.
   */
  public void invalidateDocument() {
    documentText.invalidate();
  }

  // accessors

  /**
   *  Get a background color.
   */
  public int getColorOfBackground() {
    return colorOfBackground;
  }

  /**
   * Get a font color.
   */
  public int getColorOfFont() {
    return colorOfFont;
  }

  /**
   * Get the current position of scroll in document.
   */
  public int getDisplayOffset() {
    int offset = 0;

    Layout layout = documentText.getLayout();
    if (layout != null) {
      // The character at x = 0 of the top visible line, which is the first offset of that line.
      offset = layout.getOffsetForHorizontal(getVisibleTopLine(), 0.f);
    }

    return offset;
  }

  /**
   * Get scroll-observable mode of ObservableScrollView.
   */
  public boolean getObservable() {
    return scrollView.getObservable();
  }

  /**
   * Get the primary flag.
   */
  public boolean getPrimary() {
    return primary;
  }

  /**
   * Get the maximum scroll point.
   */
  public int getScrollLength() {
    // The text height plus the basing point padding.
    return documentText.getHeight() + basingPoint;
  }

  public float getScrollPercentage() {
    // Float division. Example: 500 of 2000 gives 0.25. A zero length gives NaN or infinity.
    return (float)getScrollPoint() / getScrollLength();
  }

  public int getScrollPoint() {
    return scrollView.getScrollY();
  }

  public int getScrollViewHeight() {
    return scrollView.getHeight();
  }

  /**
   * Get text of the document text view.
   */
  public CharSequence getText() {
    return documentText.getText();
  }

  // protected methods
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // run action which is defined as a Runnable instance, only once
    if (sizeChangedAction != null) {
      sizeChangedAction.run();
      // Cleared after running, so later size changes skip it.
      sizeChangedAction = null;
    }
  }

  // public management methods

  /**
   * Set the basing point.
   */
  public void setBasingPoint(int point) {
    basingPoint = point;
    // Negative values are clamped to 0.
    if (basingPoint < 0)
      basingPoint = 0;

    // move basing point view
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)basingPointView.getLayoutParams();
    // set margin at top of the view
    params.topMargin = basingPoint - 1;
    basingPointView.setLayoutParams(params);

    // set padding of MarkerView
    documentText.setPadding(documentText.getPaddingLeft(), basingPoint, documentText.getPaddingRight(), documentText.getPaddingBottom());
  }

  public void setCaption(String caption) {
    captionView.setText(caption);
  }

  public void setColorOfBackground(int color) {
    if (color != colorOfBackground) {
      colorOfBackground = color;
      layoutContainer.setBackgroundColor(colorOfBackground);
    }
  }

  public void setColorOfFont(int color) {
    if (color != colorOfFont) {
      colorOfFont = color;
      documentText.setTextColor(colorOfFont);
    }
  }

  /**
   * Set the font size of the document text view.
   */
  public void setFontSize(float fontSize) {
    if (fontSize != documentText.getTextSize()) {
      documentText.setTextSize(fontSize);
      documentText.invalidate();
    }
  }

  /**
   * Set the line spacing multiplier of the document text view.
   */
  public void setLineSpacing(float lineSpacing) {
    if (lineSpacing != this.lineSpacing) {
      // No extra pixels, only a multiplier. The stored value scales the page-scroll overlap.
      documentText.setLineSpacing(0.f, lineSpacing);
      this.lineSpacing = lineSpacing;
      documentText.invalidate();
    }
  }

  public void setObservable(boolean observable) {
    scrollView.setObservable(observable);
  }

  public void setOnDoubleTapListener(OnDoubleTapListener listener) {
    scrollView.setOnDoubleTapListener(listener);
  }

  public void setOnScrollStopListener(OnScrollStopListener listener) {
    scrollView.setOnScrollStopListener(listener);
  }

  public void setPointerList(PointerList pointerList) {
    this.pointerList = pointerList;
  }

  public void setPrimary(boolean isPrimary) {
    primary = isPrimary;
    if (primary == true)
      primaryLabel.setText("A: ");
    else
      primaryLabel.setText("B: ");
  }

  public void setText(CharSequence documentText) {
    this.documentText.setText(documentText);
  }
}
