/*
 * Runs a picture word-guessing game screen: each level shows an image, and the player spells its
 * word by tapping lettered answer blocks into a row of fill slots, then checks the answer. View
 * tags hold the puzzle state: a fill slot's tag is its placed letter, "" when empty or "@" for a
 * space, and an answer block's tag is its letter, or "" once used. nextLevel leads to loadLevel,
 * which deals letters and builds slots. A correct check starts a block animation chain that ends
 * in showLevelComplete. Coins and level persist under "CB" and "LVL".
 */
package com.belveren.guessthepicture

import F.l_2

import banner.BannerAd

import helpers.CloseDialog
import helpers.BackPressCallback
import helpers.GameSetup
import helpers.ResultCallback
import helpers.CompletedDialogListener
import helpers.ExitDialogListener

import H1.g_2

import C.j_2

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.widget.AutoSizeableTextView

import blocks.BlockImages

import kotlin.random.Random

import sound.SoundPlayer

/**
 * Acts as its own click listener for the bottom buttons, fill slots and answer blocks, and as the
 * animation listener that carries the end-of-level block chain.
 */
class MainActivity : ComponentActivity(), View.OnClickListener, Animation.AnimationListener
{
    // Cast from the application context in onCreate; supplies shared preferences, the sound flag,
    // ad settings and speech for the whole screen.
    lateinit var appObject: MainTTSApplication
    var screenWidth: Int = 0
    lateinit var llAds: LinearLayout
    // Null unless ads are enabled in onCreate; onPause, onResume and onDestroy check it before
    // forwarding to the banner.
    var adBanner: BannerAd? = null
    // Built with the ads flag. showExitDialog borrows its activity, ad view and showAds setting,
    // and the lifecycle methods call its ad view without a null check.
    lateinit var closeDialogHelper: CloseDialog

    // Side length in pixels of each fill slot made by buildFillBlocks; it is 0 until something
    // assigns it.
    var blockSize: Int = 0
    lateinit var llTopRow: LinearLayout
    lateinit var llMiddleRow: LinearLayout
    lateinit var llButtom: LinearLayout
    lateinit var llFills: LinearLayout
    lateinit var ivImage: ImageView
    lateinit var tvLevel: TextView
    lateinit var tvCoins: TextView
    lateinit var ivSkip: ImageView
    lateinit var ivSpeak: ImageView
    lateinit var ivHint: ImageView
    lateinit var ivSpin: ImageView
    lateinit var ivExit: ImageView
    lateinit var ivCheck: ImageView
    
    // Both are read by updateCoins and the click handlers; reading either before assignment throws
    // UninitializedPropertyAccessException.
    lateinit var aniBounce: Animation
    lateinit var soundEffects: SoundPlayer

    // Used 1-based by loadLevel, which reads index currentLevel - 1. The saved default of 0
    // becomes 1 once nextLevel increments it.
    var currentLevel: Int = 0
    // Uppercased word of the current level, possibly with spaces, which become '@' slots. Its
    // length must not exceed the 12 entries of fillBlockIds and answerBlocks.
    lateinit var currentWord: String
    lateinit var wordsArray: Array<String>    
    // Balance mirrored to preference "CB" by updateCoins.
    var coins = 0

    // Replaced by fresh ImageViews in buildFillBlocks for every new word, one per character, so
    // slot i always lines up with currentWord[i].
    lateinit var fillBlocks: Array<ImageView>
    // Kept in the same 1, 5..12, 2, 3, 4 order that handleButtonClick uses to map a tapped block's
    // id to its answerBlocks index.
    val answerBlockIds: IntArray
    // buildFillBlocks gives slot i the id at index i, and onClick maps each id back to that index,
    // so ivFill5 is slot 1 and ivFill2 is slot 9. The two orders must stay in step.
    val fillBlockIds: IntArray
    // Twelve letter blocks. Every access uses !!, so all twelve entries must be assigned before
    // any handler runs.
    val answerBlocks: Array<ImageView?>
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    
    // Registered with the back-press dispatcher in onCreate against this activity's lifecycle.
    val backPressedCallback = BackPressCallback(this, 1)
    
    init 
    {   
        fillBlockIds = intArrayOf(R.id.ivFill1,R.id.ivFill5,R.id.ivFill6,R.id.ivFill7,R.id.ivFill8,R.id.ivFill9,
        R.id.ivFill10,R.id.ivFill11,R.id.ivFill12,R.id.ivFill2,R.id.ivFill3,R.id.ivFill4 )
        answerBlocks = arrayOfNulls(12)
        answerBlockIds = intArrayOf(R.id.ivBlock1,R.id.ivBlock5,R.id.ivBlock6,R.id.ivBlock7,R.id.ivBlock8
            ,R.id.ivBlock9,R.id.ivBlock10,R.id.ivBlock11,R.id.ivBlock12,R.id.ivBlock2,R.id.ivBlock3,R.id.ivBlock4 )
    }
    // One of "YELLOW", "GREEN" or "RED". It picks the tile images in every draw call. nextLevel
    // resets it to yellow, and the check button sets green or red.
    var currentBlockColor = "YELLOW"
    // getBlockImage(letter, colour) supplies the drawable shown for a letter in a given colour.
    val blockImages = BlockImages(3)
    var unusedCounter: Int = 0
    // Parallel to wordsArray: index currentLevel - 1 gives the picture for the word at the same
    // index.
    lateinit var imageArray: TypedArray
    // rotation, dlgComplete and ivYellowRays are only used by showLevelComplete, so they must be
    // assigned before the first level is won.
    lateinit var rotation: Animation
    lateinit var dlgComplete: Dialog
    lateinit var ivYellowRays: ImageView
    // Entry i animates fillBlocks[i] after a correct answer. onAnimationEnd identifies the
    // finished one by reference, so each needs this activity as its listener for the chain to
    // advance.
    val blockAnimations = arrayOfNulls<Animation>(12)
    
    // Reads the saved progress, wires views and buttons, sets up ads and the word and image
    // resources, then defers game setup. The result launcher is registered here because
    // registerForActivityResult must be called before the activity reaches the started state.
    override fun onCreate(savedInstanceState: Bundle?) 
    {
        super.onCreate(savedInstanceState)
        
        // Must come before every findViewById below, or they would return null.
        setContentView(R.layout.activity_main)
        appObject = (getApplicationContext() as MainTTSApplication)
        screenWidth = resources.displayMetrics.widthPixels
        
        // With nothing saved, a new player starts with 100 coins at level 0.
        coins = (appObject.sharedPreferences.getInt("CB", 100))
        currentLevel = (appObject.sharedPreferences.getInt("LVL", 0))    
        //===Layout Load===
        llAds = findViewById(R.id.llAds)
        llTopRow = findViewById(R.id.llTopRow)
        llMiddleRow = findViewById(R.id.llMiddleRow)
        llButtom  = findViewById(R.id.llButtom)
        llFills = findViewById(R.id.llFills)
        ivImage = findViewById(R.id.ivImage)
        tvLevel = findViewById(R.id.tvLevel)
        tvCoins = findViewById(R.id.tvTotalCoins)
         //===Bottom Buttons===
        ivSkip  = findViewById(R.id.ivSkip)
        ivSpeak = findViewById(R.id.ivSpeak)
        ivHint  = findViewById(R.id.ivHint)
        ivSpin  = findViewById(R.id.ivSpin)
        ivExit  = findViewById(R.id.ivExit)
        ivCheck = findViewById(R.id.ivCheck)
        ivSkip.setOnClickListener(this)
        ivSpeak.setOnClickListener(this)
        ivHint.setOnClickListener(this)
        ivSpin.setOnClickListener(this)
        ivExit.setOnClickListener(this)
        ivCheck.setOnClickListener(this)
        // Shows the stored balance before any spending changes it.
        tvCoins.text = coins.toString()
        //===Ads===
        val adHelper = appObject.adHelper
        // With no adHelper, the interstitial step is skipped entirely.
        if (adHelper != null) 
        {
            // loadCount only increments when ads are enabled, because && stops before the ++
            // otherwise. From 0, the first start makes it 1 and shows nothing. The second makes it
            // 2, shows a ready interstitial or requests one, and resets the count to 0.
            val adApp = adHelper.application

            //Show the interstitial on every second start
            if (adApp.adsEnabled && ++adApp.loadCount >= 2) 
            {    
                val interstitialAd = adHelper.interstitialAd
                
                if (interstitialAd != null)
                    interstitialAd.b(this)
                else
                    adHelper.loadInterstitialAd()

                adApp.loadCount = 0
            }
        }//==================
        closeDialogHelper = CloseDialog(this, this, appObject.adsEnabled)
        
        // The banner is only created and attached with ads on; otherwise adBanner stays null for
        // the lifecycle methods.
        if (appObject.adsEnabled) 
        {    
            adBanner = BannerAd(this)
            llAds.addView(adBanner!!.adObject)
        }
        // Words and images are looked up by the same index, so both resource arrays need matching
        // order and length.
        wordsArray = getResources().getStringArray(R.array.words)
        imageArray = getResources().obtainTypedArray(R.array.images)
        // Results from ActivitySpinWheel, launched by the spin button, arrive in ResultCallback(3,
        // this).
        activityResultLauncher = registerForActivityResult(StartActivityForResult(), ResultCallback(3, this))
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    
		// Runs GameSetup on the main thread 100 ms after this point, by which time the content
		// view and every field assigned above are in place.
		Handler(Looper.getMainLooper()).postDelayed( GameSetup(1, this) , 100);
    } 
    
    // Fill slots are resolved to their array index here. Bottom buttons and answer blocks all go
    // to handleButtonClick, which separates them by id again.
    override fun onClick(view: View) 
    {
        val id = view.getId()
        
        when (id) 
        {
            R.id.tvTotalCoins,
            R.id.ivSkip,
            R.id.ivHint,
            R.id.ivSpeak,
            R.id.ivSpin,
            R.id.ivExit,
            R.id.ivBlock1, R.id.ivBlock2, R.id.ivBlock3, R.id.ivBlock4, R.id.ivBlock5, R.id.ivBlock6,
            R.id.ivBlock7, R.id.ivBlock8, R.id.ivBlock9, R.id.ivBlock10, R.id.ivBlock11, R.id.ivBlock12,
            R.id.ivCheck ->
            {
                handleButtonClick(view)
                return
            }
            
            R.id.ivFill1 ->
            {
                returnFillBlock(0)
                return
            }
            R.id.ivFill5 ->
            {
                returnFillBlock(1)
                return
            }
            R.id.ivFill6 ->
            {
                returnFillBlock(2)
                return
            }
            R.id.ivFill7 ->
            {
                returnFillBlock(3)
                return
            }
            R.id.ivFill8 ->
            {
                returnFillBlock(4)
                return
            }
            R.id.ivFill9 ->
            {
                returnFillBlock(5)
                return
            }
            R.id.ivFill10 ->
            {
                returnFillBlock(6)
                return
            }
            R.id.ivFill11 ->
            {
                returnFillBlock(7)
                return
            }
            R.id.ivFill12 ->
            {
                returnFillBlock(8)
                return
            }
            // ivFill2 to ivFill4 come last, matching positions 9 to 11 in fillBlockIds.
            R.id.ivFill2 ->
            {
                returnFillBlock(9)
                return
            }
            R.id.ivFill3 ->
            {
                returnFillBlock(10)
                return
            }
            R.id.ivFill4 ->
            {
                returnFillBlock(11)
                return
            }
            // Unlike ivSpeak, this path neither checks soundEnabled nor charges coins.
            R.id.ivImage ->
            {
                appObject.speak(currentWord);
                return
            }
        }
    }
    
    // Builds a non-cancelable exit prompt whose buttons both go to ExitDialogListener with
    // closeDialogHelper, told apart by 0 for positive and 1 for negative. dialog_close is inflated
    // without a parent because the builder supplies the dialog window.
    fun showExitDialog() 
    {
        val positiveBtn = getBaseContext().getResources().getString(R.string.dialog_positive_btn)
        val negativeBtn = getBaseContext().getResources().getString(R.string.dialog_negative_btn)
        val adView = closeDialogHelper.adView
        adView.d()
        val dialogActivity = closeDialogHelper.activity
        val builder = AlertDialog.Builder(dialogActivity)
        builder.setCancelable(false)
        builder.setPositiveButton(positiveBtn, ExitDialogListener(closeDialogHelper, 0))
        
        // An empty negative label leaves the prompt with only the positive button.
        if (negativeBtn.length > 0)
            builder.setNegativeButton(negativeBtn, ExitDialogListener(closeDialogHelper, 1))
        
        val inflater = dialogActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_close, null)
        builder.setView(dialogView)
        
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        tvMessage.setText(dialogActivity.getResources().getString(R.string.dialog_close_msg))
        
        // From API 27 the helper sizes the text. Below that only an AutoSizeableTextView gets
        // auto-size; any other view keeps its fixed size.
        if (Build.VERSION.SDK_INT >= 27)
            l_2.e(tvMessage)
        else if (tvMessage is AutoSizeableTextView)
            (tvMessage as AutoSizeableTextView).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        
        // With ads off, the dialog's ad container stays as inflated.
        if (closeDialogHelper.showAds) 
        {
            val llDialogAds = dialogView.findViewById<LinearLayout>(R.id.llAds)
            
            //The ad view can only have one parent
            if (adView.getParent() != null)
                (adView.getParent() as ViewGroup).removeAllViews()
            
            // addView throws IllegalStateException for a child that still has a parent, so the
            // detach above must run first. Clearing this container leaves the ad view as its only
            // child.
            llDialogAds.removeAllViews()
            llDialogAds.addView(adView)
        }
        builder.create().show()
    }
    
    // Dispatches on view id. Skip, speak, exit, check, hint and spin each have a branch, and any
    // other id is handled as an answer block whose tag carries its letter. Every branch returns,
    // so one tap runs one action.
    fun handleButtonClick(view: View) 
    {  
        if (view.getId() == R.id.ivSkip) 
        {  
            // Skipping costs 80 coins, and the skipped level is saved before nextLevel advances.
            // With 90 coins the player moves on with 10; with 79 only the shortage toast appears.
            if (spendCoins(80)) 
            {
                saveLevel()
                nextLevel()
            }
            return
        } 
        else if (view.getId() == R.id.ivSpeak) 
        {
            // The sound check comes before spendCoins, so no coins are taken when the word could
            // not be heard.
            if (!appObject.soundEnabled) 
            {
    			Toast.makeText(this, "Sound is off, please on it to listen.", Toast.LENGTH_LONG).show()
                return
            }
            if (spendCoins(10)) 
            {
                appObject.speak(currentWord);
            }
            
            return
        } 
        else if (view.getId() == R.id.ivExit) 
        {
            showExitDialog()
            return
        }
        else if (view.getId() == R.id.ivCheck) 
        {
            // Comparison ignores case. For word ICE CREAM with slot tags I,C,E,@,C,R,E,A,M, the
            // typed answer reads "ICE CREAM" and matches.
            var result: String = getTypedAnswer()
            
            if (currentWord.equals(result, true)) 
            {
                //Play Winning Sound Effect
                ivCheck.setEnabled(false)
                // With check already disabled, the row turns green and all tiles are redrawn green
                // before the sound and animation start.
                currentBlockColor = "GREEN"
                llButtom.setBackgroundColor(getColor(R.color.green))
                refreshBlockImages()
                if (soundEffects.appObject.soundEnabled)
                {
                    try
                    {
                        // Releasing and recreating the player restarts the sound from the
                        // beginning. Any exception here is printed and the game carries on; the
                        // other sounds use the same pattern.
                        soundEffects.mediaPlayClapSound.release()
                        soundEffects.mediaPlayClapSound = MediaPlayer.create(soundEffects.context, R.raw.clap)
                        soundEffects.mediaPlayClapSound.start()
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }
                // Starts the chain that onAnimationEnd passes slot by slot; showLevelComplete runs
                // after the last slot.
                fillBlocks[0].startAnimation(blockAnimations[0])
            }
            else
            {
                // A wrong answer only recolours the tiles to red and plays a sound. Slots keep
                // their letters, so the player can send some back with returnFillBlock.
                currentBlockColor = "RED"
                llButtom.setBackgroundColor(getColor(R.color.red))
                refreshBlockImages()
                if (soundEffects.appObject.soundEnabled)
                {
                    try
                    {
                        soundEffects.mediaPlayWrongSound.release()
                        soundEffects.mediaPlayWrongSound = MediaPlayer.create(soundEffects.context, R.raw.wrong)
                        soundEffects.mediaPlayWrongSound.start()
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }
            }
            return
        }
        else //Answer Blocks Selected
        {
                
            if (view.getId() == R.id.ivHint)
            {
                //Fill In One Answer Block      
                    
                if (spendCoins(10))
                {
                    // The typed letters must be a prefix of the word. For CAT with slots C, empty,
                    // T, the typed string "CT" differs from prefix "CA", so all slots are cleared
                    // and new letters are dealt before the hint is placed.
                    var result: String = getTypedAnswer()
                    if (result.length > 0)
                    {
                        var temp:String = currentWord.substring(0,result.length)
                        if (temp != result) //We have wrong result in FillBlocks
                        {
                            // Letters are dealt first, so all 12 answer blocks hold letters again
                            // before buildFillBlocks empties the slots.
                            generateAnswerLetters()
                            buildFillBlocks()
                        }    
                    }    
                        
                    //1. Remove the unneeded blocks
                    for (imgView in answerBlocks) 
                    {
                        // Blocks whose letter is absent from the word are hidden but keep their
                        // tags, so returnFillBlock never picks them as empty places.
                        if (imgView!!.getTag().toString().trim().length != 0) 
                        {
                            val listWordInBlock:String  = imgView.getTag().toString()
                    
                            val removedBlock = listWordInBlock.trim { it <= ' ' }.substring(0,1) //Gets first Letter of block
                            
                            //ValidResult is index of the letter in the original word or -1 if not found
                            val validResult = currentWord.indexOf(removedBlock)
                            if (validResult < 0)  //Word does NOT Contain This Answer Block
                            {
                                imgView.setVisibility(View.INVISIBLE) //Hides Child, does not remove
                            }
                        }    
                    } 
                        
                    //2. Put the missing block
                    val emptyFillIndex =  findEmptyFillIndex()
                    
                    // At 99 no letter is placed, although the 10 coins have already been spent
                    // above.
                    if (emptyFillIndex != 99) //Got Empty Fill Index
                    {
                
                        // The letter comes from the word at the gap's own index, so the hint
                        // always fills the first gap with the right character.
                        val ch = currentWord.get(emptyFillIndex)
                        
                        fillBlocks[emptyFillIndex].setImageResource(blockImages.getBlockImage(ch,currentBlockColor))
                        fillBlocks[emptyFillIndex].setTag(ch.toString())
                        
                        // Uses up the first answer block carrying that letter, so the letters on
                        // tiles and in slots still add up to the word, as with a manual tap.
                        for (imgView in answerBlocks) 
                        {
                            if (imgView!!.getTag().toString().trim().length != 0) 
                            {
                                val listWordInBlock:String  = imgView.getTag().toString()
                                
                                val removedBlock = listWordInBlock.trim { it <= ' ' }.get(0)
                                
                                if (removedBlock == ch) //Right Answer
                                {
                                    when(currentBlockColor)
                                    {
                                        "YELLOW" -> imgView.setImageResource(R.drawable.yellow_block_inactive)
                                        "GREEN"-> imgView.setImageResource(R.drawable.green_block_inactive)
                                        "RED" -> imgView.setImageResource(R.drawable.red_block_inactive)
                                            
                                    }
                                    
                                    imgView.setTag("")
            
                                    break
                                }
                                
                            }
            
                        }
                        
                        // If the hint filled the last gap, check becomes available.
                        if (findEmptyFillIndex() == 99) //All Filled
                        {
                            ivCheck.setImageResource(R.drawable.ready_but_btn)
                            ivCheck.setEnabled(true)
                            return
                        }
                    }
                    
                }
                return
            } 
            else if (view.getId() == R.id.ivSpin) 
            {
                val intent = Intent(this, ActivitySpinWheel::class.java)
                // The outcome is handled by the callback registered in onCreate, not here.
                activityResultLauncher.launch(intent);

                return
            }
            else
            {        
                var block = view.getTag().toString();
                if (block.length == 0) return //A used block has no letter to place
                    
                // With no empty slot (99), the tap does nothing and the block keeps its letter.
                val firstEmptyFill = findEmptyFillIndex()
                    
                    if (firstEmptyFill != 99) 
                    {
                        //Success Sound Effect
                        if (soundEffects.appObject.soundEnabled)
                        {
                            try
                            {
                                soundEffects.mediaPlayClickSound.release()
                                soundEffects.mediaPlayClickSound = MediaPlayer.create(soundEffects.context, R.raw.click)
                                soundEffects.mediaPlayClickSound.start()
                            }
                            catch (e: Exception)
                            {
                                e.printStackTrace()
                            }
                        }
                    	
                        val selectedBlock = view as ImageView
                        // The letter goes to the first empty slot from the left, passing over
                        // spaces, regardless of where the tapped block sits.
                        fillBlocks[firstEmptyFill].setImageResource(blockImages.getBlockImage(block.get(0), currentBlockColor))
                        fillBlocks[firstEmptyFill].setTag(block)
                        // In yellow the used block shows yellow_block_inactive; in any other
                        // colour it shows red_block_inactive.
                        selectedBlock.setImageResource(if (currentBlockColor =="YELLOW") R.drawable.yellow_block_inactive else R.drawable.red_block_inactive)
                        selectedBlock.setTag("")
                        
                        // Maps the tapped id to its answerBlocks index in answerBlockIds order and
                        // clears that entry's tag as well.
                        when(view.getId())
                        {
                            R.id.ivBlock1 -> {
                                answerBlocks.get(0)!!.setTag("")
                            }
                            R.id.ivBlock5 -> {
                                answerBlocks.get(1)!!.setTag("")
                            }
                            R.id.ivBlock6 -> {
                                answerBlocks.get(2)!!.setTag("")
                            }
                            R.id.ivBlock7 -> {
                                answerBlocks.get(3)!!.setTag("")
                            }
                            R.id.ivBlock8 -> {
                                answerBlocks.get(4)!!.setTag("")
                            }
                            R.id.ivBlock9 -> {
                                answerBlocks.get(5)!!.setTag("")
                            }
                            R.id.ivBlock10 -> {
                                answerBlocks.get(6)!!.setTag("")
                            }
                            R.id.ivBlock11 -> {
                                answerBlocks.get(7)!!.setTag("")
                            }
                            R.id.ivBlock12 -> {
                                answerBlocks.get(8)!!.setTag("")
                            }
                            R.id.ivBlock2 -> {
                                answerBlocks.get(9)!!.setTag("")
                            }
                            R.id.ivBlock3 -> {
                                answerBlocks.get(10)!!.setTag("")
                            }
                            R.id.ivBlock4 -> {
                                answerBlocks.get(11)!!.setTag("")
                            }
                            
                        }//=== When END ===
    
                        // Filling the last slot arms the check button.
                        if (findEmptyFillIndex() == 99) //All Filled
                        {
                            ivCheck.setImageResource(R.drawable.ready_but_btn)
                            ivCheck.setEnabled(true)
                        }
                    }
                    
            }//=== else END ===   
            return
        }//=== Answer Blocks END ===    
    }//=== HandleClick END ===
    
    // Deducts only when the balance covers the whole amount, then stores it without a sound
    // through updateCoins(false). From 15 coins, a 10-coin hint leaves 5. A second hint then shows
    // a toast and returns false, so the caller does nothing.
    fun spendCoins(amount: Int): Boolean 
    {
        if (coins >= amount) 
        {
            coins -= amount
            updateCoins(false)
            
            return true
        } 
        else 
        {
            Toast.makeText(this, "You do not have enough coins.", Toast.LENGTH_LONG).show()
            return false
        }
    } 
    // Concatenates the fill tags in order, turning "@" into a space. Empty slots add nothing, so
    // gaps close up. Trimming drops spaces at either end but keeps inner ones, so a row reading
    // I,C,E,@ with the rest empty gives "ICE".
    fun getTypedAnswer(): String 
    {   
        var result = ""
        
        for (imgView in fillBlocks) 
        {
            result += imgView.getTag().toString().replace("@", " ")
        }
        
        result = result.trim { it <= ' ' }
        
        return result
    }
    // Returns the index of the first slot whose tag is empty, passing over '@' spaces. 99 means
    // none is empty and lies beyond the 12 possible slots. For example, tags C, @, "", T give 2.
    fun findEmptyFillIndex(): Int
    {
        //Search For First Empty Slot To Fill
        var index = 99
        
        for (imgView in fillBlocks) 
        {
            var result = imgView.getTag().toString();
            
            if (result == "@") continue
            
            if (result == "") //Found First Empty Slot
            {
                index = fillBlocks.indexOf(imgView)
                
                break
            }
            
        }//=== EndFor ===
        return index
        
    }
    
    // Sends the letter in the given slot back to the first answer block with an empty tag, which
    // may differ from the block it came from. Space slots get no click listener, so an '@' never
    // arrives here. Check is disabled again because the row now has a gap.
    fun returnFillBlock(index: Int)
    {
        val imgView = fillBlocks[index]
        
        val block = imgView.getTag().toString()
        
        if (block.length == 0) return //Just In case, do not touch empty blocks
        
        fillBlocks[index].setImageResource(0)
        fillBlocks[index].setTag("")
        
        //Search For First ImageView with EMPTY TAG
        
        var firstEmpty = 99
        
        // Hidden blocks keep their letter tags, so only blocks used by earlier taps or hints
        // qualify.
        for (imgView in answerBlocks) 
        {
            if (imgView!!.getTag().toString() == "") 
            {
                firstEmpty = answerBlocks.indexOf(imgView)
                break
            }
        }
        answerBlocks[firstEmpty]!!.setImageResource(blockImages.getBlockImage(block.get(0),currentBlockColor))
        answerBlocks[firstEmpty]!!.setTag(block)
        
        // Green has no branch here, so the check image is left as it is in that colour.
        if (currentBlockColor == "YELLOW")
            ivCheck.setImageResource(R.drawable.yellow_but_btn)
        else if (currentBlockColor == "RED")
            ivCheck.setImageResource(R.drawable.red_but_btn)
        
        ivCheck.setEnabled(false)
    }
    
    // Redraws all fill slots and answer blocks in the current colour. Only RED and GREEN are
    // handled, so while yellow nothing changes. Empty slots are skipped, and used answer blocks
    // get that colour's inactive tile.
    fun refreshBlockImages()
    {
        var trimmedBlock:CharSequence = ""
        
        for (imgView in fillBlocks) 
        {
        	// '@' becomes a space here, so a space slot also passes ' ' to getBlockImage.
        	trimmedBlock = imgView.getTag().toString().replace("@", " ")
            
            if (trimmedBlock.length > 0)
            {
                if (currentBlockColor == "RED")
                	imgView.setImageResource(blockImages.getBlockImage(trimmedBlock[0],"RED"))
                else if (currentBlockColor == "GREEN")
                	imgView.setImageResource(blockImages.getBlockImage(trimmedBlock[0],"GREEN"))
            }
        }
        
        for (imgView in answerBlocks) 
        {
            val oldTag = imgView!!.getTag().toString()
            
            if (oldTag == "") //EmptySlot
            {
                if (currentBlockColor == "RED")
                    imgView.setImageResource(R.drawable.red_block_inactive)
                else if (currentBlockColor == "GREEN")
                    imgView.setImageResource(R.drawable.green_block_inactive)
            }
            else
            {
                if (currentBlockColor == "RED")
                    imgView.setImageResource(blockImages.getBlockImage(oldTag[0],"RED"))
                else if (currentBlockColor == "GREEN")
                    imgView.setImageResource(blockImages.getBlockImage(oldTag[0],"GREEN"))
            }            
        }
    }
    
    // Deals the word's non-space letters plus random fillers onto the 12 answer blocks in shuffled
    // order and makes them all visible again, undoing any hint that hid blocks. Repeated letters
    // in the word keep one block each. For example, CAT gives C, A, T and nine distinct letters
    // from the other 23.
    fun generateAnswerLetters()
    {
        
        val letters = ArrayList<Char>()
        
        for (i in 0 until currentWord.length) 
        {
            // Add to the list only if not space
            if (currentWord[i] != ' ')
                letters.add(currentWord.get(i))
        }
            
        var itemCount = letters.size
        
        //add random characters not yet in the list until there are 12
        while (itemCount < 12) 
        {
            // Fillers are uppercase A to Z, matching the uppercased word, so the contains check
            // rejects any letter already dealt.
            val letter = ('A'.code + Random.nextInt(26)).toChar()
            if (letters.contains(letter)) 
                continue
            letters.add(letter)
            itemCount++
        }
            
        letters.shuffle()// now data should have all fine letters without spaces.
        
        for (i in letters.indices) 
        {
            answerBlocks[i]!!.setImageResource(blockImages.getBlockImage(letters[i],currentBlockColor))
            // The tag is stored as a Char. Handlers read it through toString, which yields the
            // single letter.
            answerBlocks[i]!!.setTag(letters[i])
            
            answerBlocks[i]!!.setVisibility(View.VISIBLE);
            
            
        }//=== for Loop ==
    }
    // Sets up word, level label, picture and blocks for currentLevel, which must lie between 1 and
    // the number of words. Letters are dealt before the slots are built, the same order the hint
    // branch uses.
    fun  loadLevel() 
    {   
            currentWord = wordsArray[currentLevel - 1].uppercase()
            tvLevel.text = currentLevel.toString()
            // getResourceId's default of 0 applies only when that array entry is not a resource.
            val bitmap = BitmapFactory.decodeResource(getResources(), imageArray.getResourceId(currentLevel - 1, 0))
            ivImage.setImageBitmap(bitmap)
            generateAnswerLetters()
            buildFillBlocks()
            llButtom.setBackgroundColor(getColor(R.color.sky))
    }
    // Discards the old slots and builds one square ImageView per character of the word. Letter
    // positions get a click listener, a yellow background and an empty tag. Spaces get no
    // listener, no background, and the tag '@'. Each slot takes its id from fillBlockIds so
    // onClick can find its index.
    fun buildFillBlocks() 
    {
        llFills.removeAllViews()
        fillBlocks = Array(currentWord.length) { ImageView(this) }
        
        for (i in 0 until currentWord.length) 
        {
            // A word longer than the 12 ids throws ArrayIndexOutOfBoundsException here.
            fillBlocks[i].setId(fillBlockIds[i])
            fillBlocks[i].setTag("");
                
            if (currentWord[i] != ' ') 
            {
                fillBlocks[i].setOnClickListener(this)
                fillBlocks[i].setBackgroundResource(R.drawable.yellow_block)
            }
            else
                fillBlocks[i].setTag("@") //We use @ to indicate its a space.
                
            fillBlocks[i].setScaleType(ImageView.ScaleType.FIT_CENTER)
            fillBlocks[i].setLayoutParams(LinearLayout.LayoutParams(blockSize, blockSize))
            
            llFills.addView(fillBlocks[i])
        }
    }
    // Resets colour and check button, then advances one level. Past the last word, for example
    // level 51 with 50 words, it shows an alert with a CompletedDialogListener for each answer and
    // returns without loading, leaving currentLevel one beyond the list.
    fun nextLevel() 
    {
        currentBlockColor = "YELLOW"
        ivCheck.setImageResource(R.drawable.yellow_but_btn)
        ivCheck.setEnabled(false)
        
        currentLevel++
        
        if (currentLevel > wordsArray.size)
        {
            val alert = j_2(this)
            val alertParams = alert.j
            alertParams.f = "Congratulations! You have completed all the levels. Do you want to start again?"
            alertParams.d = "Completed"
            alertParams.k = false
            
            alertParams.g = "Yes"
            alertParams.h = CompletedDialogListener(this, 0)
            alertParams.i = "No"
            alertParams.j = CompletedDialogListener(this, 1)
        
            alert.d().show()
            
            return
        }
        loadLevel()
    }
    
    // Plays three g_2 effects with firework drawables over the fill row, saves the level just won,
    // awards 10 coins with the coin sound, starts the rays rotation and shows the completion
    // dialog.
    fun showLevelComplete()
    {
    
        var firework = g_2(this, R.drawable.firework)
        
        firework.e()
        firework.d(llFills)
        
        firework = g_2(this,R.drawable.firework_orange)
        
        firework.e()
        firework.d(llFills)
        
        firework = g_2(this,R.drawable.firework_violet)    
        firework.e()
        firework.d(llFills)
        
        saveLevel()
        coins += 10
        updateCoins(true)
        
        ivYellowRays.startAnimation(rotation)
        
        dlgComplete.show()
    
    }
    // Bounces and rewrites the coin label, then stores the balance under "CB", the key onCreate
    // reads. Only the level reward passes true for the coin sound; spending passes false.
    fun updateCoins(playSound: Boolean) 
    {
        tvCoins.startAnimation(aniBounce)
        tvCoins.text = coins.toString()
        
        appObject.sharedPreferencesEditor.putInt("CB", coins)
        appObject.sharedPreferencesEditor.commit()
        
        if (playSound) 
        {
            if (soundEffects.appObject.soundEnabled)
            {
                try
                {
                    soundEffects.mediaPlayCoinSound.release()
                    soundEffects.mediaPlayCoinSound = MediaPlayer.create(soundEffects.context, R.raw.coin)
                    soundEffects.mediaPlayCoinSound.start()
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
        }
    }
    // Stores currentLevel under "LVL"; skip and level completion both call it before the level
    // number changes.
    fun saveLevel()
    {
        appObject.sharedPreferencesEditor.putInt("LVL", currentLevel)
        appObject.sharedPreferencesEditor.commit()
    }
    
    override fun onAnimationStart(animation: Animation) 
    {
        
    }
    
    // Moves the win chain on. When animation i ends and the word has a slot i+1, that slot starts
    // animation i+1. Otherwise control falls through to showLevelComplete. For CAT, animation 0
    // starts slot 1 and animation 1 starts slot 2. When animation 2 ends, length 3 fails every
    // test, so the level completes. Space slots animate like letters.
    override fun onAnimationEnd(animation: Animation) 
    {
        if (animation == blockAnimations[0] && currentWord.length > 1) 
        {
            fillBlocks[1].startAnimation(this.blockAnimations[1])
            return
        }
    
        if (animation == blockAnimations[1] && currentWord.length > 2) 
        {
            fillBlocks[2].startAnimation(this.blockAnimations[2])
            return
        }
    
        if (animation == blockAnimations[2] && currentWord.length > 3) 
        {
            fillBlocks[3].startAnimation(this.blockAnimations[3])
            return
        }
    
        if (animation == blockAnimations[3] && currentWord.length > 4) 
        {
            fillBlocks[4].startAnimation(this.blockAnimations[4])
            return
        }
    
        if (animation == blockAnimations[4] && currentWord.length > 5) 
        {
            fillBlocks[5].startAnimation(this.blockAnimations[5])
            return
        }
    
        if (animation == blockAnimations[5] && currentWord.length > 6) 
        {
            fillBlocks[6].startAnimation(this.blockAnimations[6])
            return
        }
    
        if (animation == blockAnimations[6] && currentWord.length > 7) 
        {
            fillBlocks[7].startAnimation(this.blockAnimations[7])
            return
        }
    
        if (animation == blockAnimations[7] && currentWord.length > 8) 
        {
            fillBlocks[8].startAnimation(this.blockAnimations[8])
            return
        }
    
        if (animation == blockAnimations[8] && currentWord.length > 9) 
        {
            fillBlocks[9].startAnimation(this.blockAnimations[9])
            return
        }
    
        if (animation == blockAnimations[9] && currentWord.length > 10) 
        {
            fillBlocks[10].startAnimation(this.blockAnimations[10])
            return
        }
        
        if (animation == blockAnimations[10] && currentWord.length > 11) 
        {
            fillBlocks[11].startAnimation(this.blockAnimations[11])
            return
        }
        
        // No further block to animate
        showLevelComplete()
    }
    
    override fun onAnimationRepeat(animation: Animation)
    {
        
    }
    
    // Pause, resume and destroy each forward to the banner when present, and always to the exit
    // dialog's ad view created in onCreate.
    override fun onPause()
    {
        super.onPause()
        if (adBanner != null)  adBanner!!.adObject.c()
        closeDialogHelper.adView.c()
    }
    
    override fun onResume() 
    {
        super.onResume()
        if (adBanner != null)  adBanner!!.adObject.d()
        closeDialogHelper.adView.d()
    }
    
    override fun onDestroy() 
    {
        super.onDestroy()
        if (adBanner != null)  adBanner!!.adObject.a()
        closeDialogHelper.adView.a()
    }
    
    companion
    object
    {
    	const val unusedConstant  = 0
    }
}
//===END CLASS
