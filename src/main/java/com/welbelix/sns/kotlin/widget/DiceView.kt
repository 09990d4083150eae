/*
 * Runs a five-dice roll against an opponent inside an inflated layout. The rock button starts a
 * shaking animation and schedules an automatic open after three seconds; opening rolls five values
 * from 1 to 6, draws them and slides the box lid up. The open button cancels any pending
 * auto-open, opens if still rolling, then hands the values to the host through the ListenerBuilder
 * callbacks. The opponent's values arrive through setDiceHimData, and the result panel appears
 * once both the local open has finished and opponent data is present, whichever of the two comes
 * second. Hosts should call destroy to drop pending messages and stop the animator.
 */
package com.welbelix.sns.kotlin.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.welbelix.sns.R
import com.welbelix.sns.kotlin.entitys.DiceEntity
import com.welbelix.sns.utils.PreferencesManager
import com.welbelix.sns.weight.CircleImageView

import org.jetbrains.anko.AnkoLogger

class DiceView : FrameLayout, View.OnClickListener,AnkoLogger {

    companion object {
        const val OPEN_DICE_CODE = 1
        const val OPEN_DICE_DELAY_MS = 3000L
    }

    /**
     * True from a rock press until openDice runs. openDice does nothing while it is false, so the
     * timed auto-open and a later open press cannot roll twice.
     */
    private var isRocking = false
    /**
     * Set when the lid animation ends and cleared by showResultView.
     */
    private var producing = false
    /**
     * The local roll, one slot per die. endDice passes this same array to its listener, so the
     * next roll overwrites what the listener was given.
     */
    private val randoms = IntArray(5)
    /**
     * Opponent data from setDiceHimData. If it is present when endDice runs, the result shows at
     * once; showResultView clears it, so the next round waits for fresh data.
     */
    private var diceEntity: DiceEntity? = null

    private var mListener: ListenerBuilder? = null

    /**
     * Created on first use, so the lift distance uses the bottom box height at that moment and
     * stays fixed afterwards. For example, a bottom height of 200 px moves the lid from 0 to -200.
     */
    private val objectAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_dice_box_top),
            "translationY",
            0f,
            -1f * findViewById<ImageView>(R.id.iv_dice_box_bottom).height
        )
    }

    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    private val handle = Handler(Handler.Callback {
        when (it.what) {
            OPEN_DICE_CODE -> openDice()
        }
        // Returning false also lets Handler.handleMessage run; it adds nothing here.
        false
    })

    constructor(context: Context) : super(context){
        initView()
        initListener()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initView()
        initListener()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        initView()
        initListener()
    }

    /**
     * Inflates the dice layout into this view, starts the shaking gif and fills the local avatar
     * and nickname from stored preferences.
     */
    private fun initView() {
        View.inflate(context, R.layout.layout_dice, this)
        Glide.with(context).load(R.drawable.gif_dice).into(findViewById<ImageView>(R.id.iv_dice_gif))
        Glide.with(context).load(PreferencesManager.getInstance().head_img)
            .placeholder(R.mipmap.icon_head)
            .error(R.mipmap.icon_head)
            .into(findViewById<CircleImageView>(R.id.iv_self_pic))

        val tvAiName: TextView = findViewById(R.id.tv_self_nickname)
        tvAiName.text = (PreferencesManager.getInstance().nickname)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_rock).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_open).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_repeat).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_cancel).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_dice_close).setOnClickListener(this)
        // Press feedback only: the animation starts on ACTION_DOWN and is cleared on ACTION_UP;
        // other actions leave it running.
        findViewById<ImageView>(R.id.iv_rock).setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dice_btn_anim))
                }
                MotionEvent.ACTION_UP -> {
                    view.clearAnimation()
                }
                else -> {
                }
            }
            // Returning false leaves the event unconsumed, so the click listener still fires.
            false
        }

        findViewById<ImageView>(R.id.iv_open).setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dice_btn_anim))
                }
                MotionEvent.ACTION_UP -> {
                    view.clearAnimation()
                }
                else -> {
                }
            }
            false
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_rock -> {
                startDice()
            }
            R.id.iv_open -> {
                // Removes the auto-open first so the timer cannot fire after this manual open.
                handle.removeMessages(OPEN_DICE_CODE)
                openDice()
                // Runs even when openDice was a no-op because the auto-open already rolled, so the
                // host still receives the values.
                endDice()
            }
            R.id.iv_repeat -> mListener?.repeatDice?.invoke()
            R.id.iv_cancel,
            R.id.iv_close,
            R.id.iv_dice_close -> {
                // Goes through the overridden setVisibility, which also resets the layout and
                // drops a pending auto-open.
                visibility = View.GONE
                mListener?.closeDice?.invoke()
            }
        }
    }

    /**
     * Every visibility change, including the GONE set by the close buttons, first puts the lid,
     * close button, rock button and result panel back in their start state. Hiding the game also
     * drops a pending auto-open.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility != View.VISIBLE) {
            handle.removeMessages(OPEN_DICE_CODE)
        }
        // Reset runs before the real visibility change, so the view never becomes visible in a
        // leftover state.
        resetView()
        super.setVisibility(visibility)
    }

    private fun startDice() {
        findViewById<ImageView>(R.id.iv_dice_gif).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_wrap).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_rock).visibility = View.GONE
        isRocking = true
        // This message calls openDice after 3000 ms unless the open button or a hide removes it
        // first.
        handle.sendEmptyMessageDelayed(OPEN_DICE_CODE, OPEN_DICE_DELAY_MS)
        mListener?.startDice?.invoke()
    }

    internal fun openDice() {
        // Guards against a second roll once the auto-open or a press has already opened this
        // round.
        if (isRocking) {
            generateDicePoint()
            animateToDiceOpen()
            mListener?.openDice?.invoke()
        }
    }

    private fun endDice() {
        // A disabled open button marks the local round as ended; setDiceHimData reads this flag to
        // decide whether to show the result itself.
        findViewById<ImageView>(R.id.iv_open).isEnabled = false
        mListener?.endDice?.invoke(randoms)
        // Shows the result only if opponent data is already here; otherwise setDiceHimData shows
        // it later.
        diceEntity?.let {
            showResultView()
        }
    }

    /**
     * 出点
     */
    private fun generateDicePoint() {
        // The range 0..4 is inclusive and covers all five slots; each value is drawn from 1 to 6.
        for (i in 0..4) {
            randoms[i] = (1..6).random()
        }
        setDicePointImg()
        setDicePointSelfResult()
    }

    private fun animateToDiceOpen() {
        findViewById<ConstraintLayout>(R.id.cl_wrap).visibility = View.VISIBLE
        isRocking = false
        // The animator is reused every round, so old listeners are removed to stop them stacking
        // up.
        objectAnimator.removeAllListeners()
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                producing = true
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                // Hides the shaking gif only when the lift starts, so the still dice replace it
                // without a gap.
                findViewById<ImageView>(R.id.iv_dice_gif).visibility = View.INVISIBLE
            }
        })
        objectAnimator.duration = 1000L
        objectAnimator.start()
    }

    fun destroy() {
        // Stops the lid animation and removes every queued message and runnable, including the
        // auto-open and the delayed result display.
        objectAnimator.cancel()
        handle.removeCallbacksAndMessages(null)
    }

    fun setDiceHimData(diceEntity: DiceEntity) {
        this.diceEntity = diceEntity
        // A null array leaves the opponent dice images unchanged but still stores the entity.
        diceEntity.diceArray?.let {
            setDicePointHimResult(it)
        }
        // Open already disabled means the local round ended earlier, so this data is the last
        // piece; openDice is a no-op unless a roll is still running.
        if (!findViewById<ImageView>(R.id.iv_open).isEnabled) {
            openDice()
            delayShowResultView()
        }
    }

    fun addDiceListener(listenerBuilder : ListenerBuilder.() -> Unit) {
        // Each call replaces the whole listener, so callbacks not set in the latest block become
        // null and are skipped.
        mListener = ListenerBuilder().apply(listenerBuilder)
    }

    fun setOppositeInfo(headUrl: String, nickName: String) {
        Glide.with(context).load(headUrl).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head)
            .into(findViewById<CircleImageView>(R.id.iv_him_pic))
        val tvHimNickName: TextView = findViewById(R.id.tv_him_nickname)
        tvHimNickName.text = nickName
    }

    private fun delayShowResultView() {
        // Shows the result 500 ms after the opponent data arrives, on the same handler that
        // destroy clears.
        handle.postDelayed(object : Runnable {
            override fun run() {
                showResultView()
            }
        }, 500)
    }

    private fun showResultView() {
        findViewById<ImageView>(R.id.iv_rock).visibility = View.VISIBLE
        // Re-enables open so the next round's endDice can disable it again.
        findViewById<ImageView>(R.id.iv_open).isEnabled = true
        findViewById<ImageView>(R.id.iv_dice_box_top).translationY = 0f
        findViewById<ConstraintLayout>(R.id.cl_result).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_dice_close).visibility = View.GONE
        // Cleared so the next round's endDice does not reuse stale opponent data.
        diceEntity = null
        producing = false
    }

    /**
     * 重置界面
     */
    private fun resetView() {
        // Returns the lid, close button, rock button and result panel to their start state.
        findViewById<ImageView>(R.id.iv_dice_box_top).translationY = 0f
        findViewById<ImageView>(R.id.iv_dice_close).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_rock).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_result).visibility = View.GONE
    }

    private fun setDicePointImg() {
        // Resolves the drawable by name at run time: a roll of 4 looks up "icon_dice_4" in this
        // package's drawables.
        findViewById<ImageView>(R.id.iv_dice_1).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + randoms[0],
                "drawable",
                context.packageName
            )
        )
        findViewById<ImageView>(R.id.iv_dice_2).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + randoms[1],
                "drawable",
                context.packageName
            )
        )
        findViewById<ImageView>(R.id.iv_dice_3).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + randoms[2],
                "drawable",
                context.packageName
            )
        )
        findViewById<ImageView>(R.id.iv_dice_4).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + randoms[3],
                "drawable",
                context.packageName
            )
        )
        findViewById<ImageView>(R.id.iv_dice_5).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + randoms[4],
                "drawable",
                context.packageName
            )
        )
    }

    /**
     * 设置出点结果
     */
    private fun setDicePointSelfResult() {
        // Fills the local side of the result panel with the same five values drawn on the dice.
        findViewById<ImageView>(R.id.iv_dice_self_1).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + randoms[0],
                "drawable",
                context.packageName
            )
        )
        findViewById<ImageView>(R.id.iv_dice_self_2).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + randoms[1],
                "drawable",
                context.packageName
            )
        )
        findViewById<ImageView>(R.id.iv_dice_self_3).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + randoms[2],
                "drawable",
                context.packageName
            )
        )
        findViewById<ImageView>(R.id.iv_dice_self_4).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + randoms[3],
                "drawable",
                context.packageName
            )
        )
        findViewById<ImageView>(R.id.iv_dice_self_5).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + randoms[4],
                "drawable",
                context.packageName
            )
        )
    }

    /**
     * 设置对方出点结果
     */
    private fun setDicePointHimResult(himDiceArray: IntArray) {
        // Reads indices 0 to 4, so the array needs at least five entries or this throws.
        findViewById<ImageView>(R.id.iv_dice_him_1).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + himDiceArray[0],
                "drawable",
                context.packageName
            )
        )
        findViewById<ImageView>(R.id.iv_dice_him_2).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + himDiceArray[1],
                "drawable",
                context.packageName
            )
        )
        findViewById<ImageView>(R.id.iv_dice_him_3).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + himDiceArray[2],
                "drawable",
                context.packageName
            )
        )
        findViewById<ImageView>(R.id.iv_dice_him_4).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + himDiceArray[3],
                "drawable",
                context.packageName
            )
        )
        findViewById<ImageView>(R.id.iv_dice_him_5).setImageResource(
            context.resources.getIdentifier(
                "icon_dice_" + himDiceArray[4],
                "drawable",
                context.packageName
            )
        )
    }

    /**
     * Holds the host callbacks set through addDiceListener; each setter stores its lambda, and
     * unset callbacks stay null.
     */
    inner class ListenerBuilder {
        internal var startDice: (() -> Unit)? = null
        internal var openDice: (() -> Unit)? = null
        internal var endDice: ((IntArray) -> Unit)? = null
        internal var closeDice: (() -> Unit)? = null
        internal var repeatDice: (() -> Unit)? = null

        fun startDice(action: () -> Unit) {
            startDice = action
        }

        fun openDice(action: () -> Unit) {
            openDice = action
        }

        fun endDice(action: (IntArray) -> Unit) {
            endDice = action
        }

        fun closeDice(action: () -> Unit) {
            closeDice = action
        }

        fun repeatDice(action: () -> Unit) {
            repeatDice = action
        }

    }
}
