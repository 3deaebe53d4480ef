/*
 * A custom view that runs a falling-tiles game. Six rows of cells move down every frame, each row
 * has exactly one filled cell, and the player must tap that cell before its row leaves the bottom
 * of the view. onDraw both advances and draws the board, and keeps redrawing through
 * postInvalidate while the game runs. Touches hit-test cell bounds recorded during drawing, add to
 * the score or end the game on a blank cell. A MediaPlayer plays the song: its position sets
 * percent, which stops row recycling near the end and is used by accelerate, and its completion
 * ends the game after a delay. Callers use load or configure first; a tap on the START cell begins
 * play.
 */
package com.android.alecbenjaminpianogame.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

@SuppressWarnings("WeakerAccess")
public final class TileView extends View implements MediaPlayer.OnCompletionListener {

    /**
     * Six rows are reused for the whole game: when a passed row leaves the bottom it is reset and
     * placed back above the others.
     */
    private final Row[] rows = new Row[6];
    private final Paint linePaint = new Paint();
    private Random random = new Random();
    private float speed; // current fall speed in dp per frame
    /**
     * The speed that reset restores; accelerate raises only speed.
     */
    private float baseSpeed = 5;
    /**
     * Also sets the row height, since each row is canvas height divided by columnCount. Rows size
     * their cell arrays from it when they are built.
     */
    private int columnCount = 4;
    /**
     * When true, one randomly picked row per frame may be recycled at double height.
     */
    private volatile boolean shuffle;

    /**
     * Percent of the song already played, sampled from the player on each successful tap.
     */
    private int percent;
    /**
     * The percent value at which accelerate last raised the speed, so the same value never raises
     * it twice.
     */
    private int lastPercent;
    /**
     * Song length in milliseconds from the player, used as the divisor for percent.
     */
    private int duration;

    private Listener listener;
    private MediaPlayer player;

    /**
     * The score; a double-height row adds 2.
     */
    private int tapCount;
    /**
     * True while the board moves; onDraw only keeps scheduling frames while this is set.
     */
    private volatile boolean running;
    /**
     * Set once the game is over; onDraw then scrolls the rows back up instead of down.
     */
    private volatile boolean finished;
    /**
     * Index of the row whose fall ended the game; the upward scroll stops based on its position.
     */
    private int failedRow;

    /**
     * Drawable resource shown on tapped cells; 0 means no icon.
     */
    int drawableRes;

    /**
     * Callbacks for board reset, game start, score changes and the end of a game with its failure
     * flag.
     */
    public interface Listener {
        void onReset();
        void onStart();
        void onScore(int score, int percent);
        void onGameOver(int score, int percent, boolean failed);
    }

    @SuppressWarnings("UnusedDeclaration")
    public TileView(Context context) {
        this(context, null, 0);
    }

    @SuppressWarnings("UnusedDeclaration")
    public TileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the six rows up front; each Row constructor already picks a random filled cell.
     */
    public TileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.parseColor("#eeeeee"));
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new Row();
        }
    }

    /**
     * Scales by display density and adds 0.5 without truncating, so the result stays fractional;
     * at density 2, 5 dp gives 10.5 px.
     */
    private float dpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return dp * metrics.density + 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Row height is the canvas height divided by the column count; for example, 1600 px and 4
        // columns give 400 px.
        final int h = canvas.getHeight() / columnCount;

        // column dividers
        for (int i = 1; i < columnCount; i++) {
            canvas.drawLine(canvas.getWidth() / columnCount * i, 0, canvas.getWidth() / columnCount * i, canvas.getHeight(), linePaint);
        }

        // After the game ends, every row moves up 2 dp per frame. Clearing running stops the frame
        // loop once the failed row's bottom is at or above one row height from the bottom edge.
        if (finished) {
            for (Row row : rows) {
                row.top -= dpToPx(2);
                if (rows[failedRow].top + rows[failedRow].height <= canvas.getHeight() - h) {
                    running = false;
                }
                row.draw(canvas, false);
            }
        } else {
            // A new candidate for the tall row is chosen each frame; it only matters for rows
            // being recycled or laid out while idle.
            int tallRow = random.nextInt(rows.length);

            // Guards the row updates with the rows array as the lock object.
            synchronized (rows) {
                for (int i = 0; i < rows.length; i++) {
                    if (running) {
                        rows[i].top += dpToPx(speed); // make it fall down

                        // The row's top has passed the bottom edge, so the whole row is off
                        // screen.
                        if (rows[i].top > canvas.getHeight()) {
                            // A row still active was never tapped: its target cell is shown as
                            // missed and the game ends as failed.
                            if (rows[i].active) {
                                rows[i].cells[rows[i].startCell].tap(true);
                                failedRow = i;
                                finished = true;
                                endGame(true);
                            } else {
                                // near the end of the song the rows are no longer recycled
                                if (percent < 97) {
                                    rows[i].reset();
                                    rows[i].tall = i == tallRow && shuffle;
                                    rows[i].height = rows[i].tall ? h * 2 : h;
                                    // The row is placed directly above its predecessor in the
                                    // array. Row 0 goes above the last row, which has not yet
                                    // moved this frame, so one step of speed is added to match
                                    // where it will be after this frame's move.
                                    rows[i].top = (i - 1) >= 0 ? rows[i - 1].top - rows[i].height : rows[rows.length - 1].top - rows[i].height + dpToPx(speed);
                                }
                            }
                        }

                        rows[i].draw(canvas, false);
                    } else {
                        // While idle, the board is laid out again on every frame. Because rows
                        // stay active, Row.reset keeps each start cell, so the targets do not jump
                        // around between frames.
                        rows[i].reset();
                        rows[i].tall = i == tallRow && shuffle;
                        rows[i].height = rows[i].tall ? h * 2 : h;
                        // Row 0's bottom sits one row height above the bottom edge, and every
                        // later row stacks directly on top of the one before it.
                        rows[i].top = i == 0 ? canvas.getHeight() - h - rows[i].height : rows[i - 1].top - rows[i].height;
                        // Only row 0 is drawn with the START label on its filled cell.
                        rows[i].draw(canvas, i == 0);
                    }
                }
            }
        }
        // Keeps the frame loop going; once running is false, no further frame is requested.
        if (running) {
            postInvalidate();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles both the first finger and extra fingers, using the coordinates of the pointer
        // that went down.
        final int action = event.getActionMasked();
        final int actionIndex = event.getActionIndex();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) && !finished) {
            final float x = event.getX(actionIndex);
            final float y = event.getY(actionIndex);
            for (final Row row : rows) {
                for (final Cell cell : row.cells) {
                    if (x > cell.bounds.left && x < cell.bounds.right) {
                        if (y > cell.bounds.top && y < cell.bounds.bottom) {
                            // Touching the filled START cell starts the game; running is then
                            // true, so the same touch also counts as a tap on that cell.
                            if (cell.filled) {
                                if (cell.start) {
                                    start();
                                }
                            }
                            if (running) {
                                // A filled cell is marked as hit (tap(false)); a blank cell is
                                // marked as missed.
                                cell.tap(!cell.filled);
                                if (cell.filled) {
                                    if (row.active) {
                                        row.active = false;
                                        // For example, a player position of 30000 ms in a 120000
                                        // ms song gives percent 25.
                                        this.percent = player != null ? player.getCurrentPosition() * 100 / duration : 0;
                                        // Only the first tap on an active row scores, because
                                        // active is cleared right after.
                                        tapCount += (row.tall) ? 2 : 1;
                                        if (listener != null) {
                                            listener.onScore(tapCount, percent);
                                        }
                                    }
                                } else {
                                    // Tapping a blank cell ends the game as failed at once.
                                    finished = true;
                                    running = false;
                                    endGame(true);
                                }
                            }
                        }
                    }
                }
            }
            // Down events are consumed while the game is not finished, even when no cell was hit.
            return true;
        }
        return false;
    }

    /**
     * Waits 2 seconds after the song ends so the last rows can fall. Any row still untapped then
     * counts as a failure, and the finished check keeps endGame from running twice.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean failed = false;
                for (Row row : rows) {
                    if (row.active) {
                        row.cells[row.startCell].tap(true);
                        failed = true;
                        break;
                    }
                }

                if (!finished) {
                    finished = true;
                    endGame(failed);
                }
            }

        }, 2000L);
    }

    /**
     * Completion listener and duration are only set when a player exists, which is why load
     * creates the player before calling this; reset then puts the board into its idle state.
     */
    public void configure(float speed, boolean shuffle, Listener listener) {
        this.baseSpeed = speed;
        this.shuffle = shuffle;
        this.listener = listener;
        if (player != null) {
            player.setOnCompletionListener(this);
            this.duration = player.getDuration();
        }
        reset();
    }

    /**
     * Creates the player for the song, and configure then reads its duration.
     */
    public void load(int musicSrc, float speed, int iconSrc, Listener listener) {
        player = MediaPlayer.create(getContext(), musicSrc);
        configure(speed, false, listener);
        // Set after configure; cells read drawableRes in setFilled, so the icon appears once rows
        // are reset on the next idle frame.
        drawableRes = iconSrc;
    }

    /**
     * Clears the game flags, the score and percent, and restores speed to baseSpeed. It tells the
     * listener about the reset and the zero score, rewinds the song and triggers a redraw of the
     * idle board.
     */
    public void reset() {
        this.running = this.finished = false;
        this.tapCount = 0;
        this.percent = this.lastPercent = 0;
        speed = baseSpeed;
        if (listener != null) {
            listener.onReset();
            listener.onScore(tapCount, percent);
        }
        if (player != null) {
            player.seekTo(0);
        }
        postInvalidate();
    }

    /**
     * Starts the board moving and the song playing, then triggers a frame to begin the loop.
     */
    private void start() {
        running = true;
        if (listener != null) {
            listener.onStart();
        }
        if (player != null) {
            player.start();
        }
        postInvalidate();
    }

    /**
     * Reports the result first, then pauses the song, and on failure vibrates for 500 ms. Below
     * Android O the older vibrate call is used; a SecurityException, which the platform throws
     * without vibrate permission, is only printed.
     */
    private void endGame(boolean failed) {
        if (listener != null) {
            listener.onGameOver(tapCount, percent, failed);
        }
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        if (failed) {
            try {
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    long milliseconds = 500;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(milliseconds);
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses the song only while the game is running; running itself is left unchanged.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void pause() {
        if (player != null && running) {
            player.pause();
        }
    }

    /**
     * When not running, it clears finished and redraws so the idle board comes back; when running,
     * it restarts the song.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void resume() {
        if (!running) {
            if (listener != null) {
                listener.onReset();
            }
            finished = false;
            postInvalidate();
        }
        if (player != null && running) {
            player.start();
        }
    }

    /**
     * Stops the song if it is playing and frees the player.
     */
    public void release() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }

    /**
     * Raises speed once for each percent value that is a positive multiple of triggerPercentage.
     * For example, with a trigger of 10, percent 20 adds speedIncrease and stores 20, so later
     * calls still at 20 add nothing. triggerPercentage must be nonzero, or the modulo throws.
     */
    public void accelerate(float speedIncrease, int triggerPercentage) {
        if (percent != lastPercent && percent >= triggerPercentage && percent % triggerPercentage == 0) {
            lastPercent = percent;
            this.speed += speedIncrease;
        }
        Log.e("SPEED", String.format("percent %s => speed %s", percent, speed));
    }

    /**
     * One horizontal band of cells with its vertical position, height and the index of its single
     * filled cell.
     */
    final private class Row {

        /**
         * Sized from columnCount when the row is built.
         */
        final Cell[] cells = new Cell[columnCount];
        float top;
        float height;
        int startCell;
        boolean active;
        boolean tall;

        Row() {
            reset();
        }

        /**
         * Marks exactly one cell filled and makes the row active again. A row that was not tapped
         * keeps its start cell, while a tapped row gets a new random one.
         */
        void reset() {
            // a row that was not tapped yet keeps its start cell
            if (!active) {
                startCell = random.nextInt(cells.length);
            }
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] == null) {
                    cells[i] = new Cell();
                }
                cells[i].setFilled(i == startCell);
            }
            active = true;
        }

        /**
         * Each cell spans one column, inset by 1 px on each side and at the bottom, which leaves
         * thin gaps between cells.
         */
        void draw(Canvas canvas, boolean first) {
            final int w = canvas.getWidth() / columnCount;
            for (int i = 0; i < cells.length; i++) {
                cells[i].draw(canvas, w * i + 1, top, w * i + w - 1, top + height - 1, cells[i].filled && first);
            }
        }
    }

    /**
     * One tile with its drawn bounds, fill colour, filled flag and optional icon; the bounds are
     * reused for touch hit-testing.
     */
    final private class Cell {

        final RectF bounds = new RectF();
        final Paint fill = new Paint();
        boolean filled;
        boolean start;
        Drawable icon;

        Cell() {
            fill.setColor(Color.TRANSPARENT);
        }

        /**
         * Filled cells get a solid fill and blank cells a transparent one. When drawableRes is
         * set, a fresh mutated icon is loaded and hidden at alpha 0 until a tap shows it.
         */
        void setFilled(boolean filled) {
            this.filled = filled;
            fill.setColor(filled ? Color.parseColor("#FF0A0909") : Color.TRANSPARENT);
            if (drawableRes != 0) {
                this.icon = getResources().getDrawable(drawableRes).mutate();
            }
            if (this.icon != null) {
                this.icon.setAlpha(0);
            }
        }

        /**
         * A miss paints the fill a fixed colour and keeps the icon hidden; a hit fades the fill to
         * alpha 30 and shows the icon at alpha 135.
         */
        void tap(boolean missed) {
            if (missed) {
                fill.setColor(Color.parseColor("#FFFCFDFB"));
            } else {
                fill.setAlpha(30);
            }
            if (icon != null) {
                icon.setAlpha(missed ? 0 : 135);
            }
        }

        /**
         * Draws the cell and records its bounds and START flag, which onTouchEvent reads to
         * hit-test touches and to decide when to start.
         */
        void draw(Canvas canvas, float left, float top, float right, float bottom, boolean start) {
            this.start = start;
            bounds.set(left, top, right, bottom);
            canvas.drawRect(bounds, fill);
            if (start) {
                final TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                text.setColor(Color.WHITE);
                text.setTextSize(dpToPx(26));
                text.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("START", bounds.centerX(), bottom - dpToPx(10), text);
            }
            if (this.icon != null) {
                int w = this.icon.getIntrinsicWidth();
                int h = this.icon.getIntrinsicHeight();
                // The icon is offset from the cell's top-left corner by its own size divided by
                // 1.5; a 48 px icon is offset by 32 px.
                int l = (int) (left + w / 1.5);
                int t = (int) (top  + h / 1.5);
                this.icon.setBounds(l, t, l+w, t+h);
                this.icon.draw(canvas);
            }
        }
    }
}
