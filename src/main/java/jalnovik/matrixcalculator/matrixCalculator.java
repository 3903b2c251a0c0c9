/*
 * Runs an Android screen that combines two editable matrices of up to five rows and five columns,
 * a top one and a bottom one, by adding, subtracting or multiplying them according to
 * StartScreen.operationType. It keeps their cells and sizes in three SharedPreferences files
 * between visits. On creation it sets up ads, then init clears the result, restores sizes and cell
 * values from preferences, and runs calculate once. Every size button and the solve button also go
 * through calculate, which reads all 25 fields of each grid into the arrays, saves them, checks
 * that the sizes fit the operation, fills resultMatrix and resultSet, and redraws the grids, the
 * error text and the result cells. The matrices, the four size fields and errorMessage are state
 * that these methods pass along in that order, while StartScreen's static ad, billing and
 * operation fields are shared with the rest of the app.
 */
package jalnovik.matrixcalculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Calculator screen for two matrices of up to 5x5: a top one and a bottom one, combined by the
 * operation chosen in StartScreen.operationType. It also receives purchase callbacks through
 * BillingProcessor.IBillingHandler.
 */
public class matrixCalculator extends AppCompatActivity implements BillingProcessor.IBillingHandler
{
	/**
	 * Cells of the top grid, indexed [row][column] and sized for the 5x5 maximum whatever
	 * topHeight and topWidth say. Elements start as null Double objects until loadTopMatrix or
	 * readTopMatrix writes them. Cells outside the current size keep their values, and their
	 * fields are only hidden, so shrinking and then regrowing the grid brings the old entries
	 * back.
	 */
	Double[][] topMatrix = new Double[5][5];
	/**
	 * Same layout and rules as topMatrix, for the bottom grid, filled by loadBotMatrix and
	 * readBotMatrix from the edittxt2 fields.
	 */
	Double[][] botMatrix = new Double[5][5];
	
	/**
	 * Output cells, [row][column]. Only entries inside the computed size hold results; clearResult
	 * sets all 25 to 0.0 before each operation, so leftovers from a larger earlier result read as
	 * zero.
	 */
	Double[][] resultMatrix = new Double[5][5];
	/**
	 * Marks which result cells the last operation wrote, and updateResultViews shows a cell only
	 * when its flag is true. The elements are null until clearResult runs, and updateResultViews
	 * unboxes each one, which is why init calls clearResult before anything is drawn.
	 */
	Boolean[][] resultSet = new Boolean[5][5];
    
	/**
	 * Column count of the top grid and, in multiply, the length of each dot product. The click
	 * handlers move it one step at a time within 1 to 5; it starts at 4 until loadSetup replaces
	 * it with a saved value.
	 */
	int topWidth=4;
	/**
	 * Row count of the top grid; rows past it are hidden by updateTopLayout and skipped by add,
	 * subtract and multiply.
	 */
	int topHeight=4;
	
    /**
     * Column count of the bottom grid, which is also the result's column count in multiply.
     */
    int botWidth=4;
	/**
	 * Row count of the bottom grid; multiply needs it to equal topWidth. Example: a top grid of 2
	 * rows and 3 columns with a bottom grid of 3 rows and 4 columns gives a result of 2 rows and 4
	 * columns.
	 */
	int botHeight=4;
    
    /**
     * Validation message shared between the size checks and updateErrorView. The string "0" means
     * no error: isSameSize and isMultiplicable set it back to "0" on success, and any other value
     * is shown as text in place of the results.
     */
    String errorMessage = "0";
    
	
	/**
	 * Restores the bottom grid from its preferences file. Keys are two digits, row index then
	 * column index, so "10" is row 1, column 0, while fields are named by column letter and
	 * 1-based row, so that cell goes to edittxt2A2. A missing key reads as the empty default and
	 * is skipped, leaving both the array element and the field as they were. Values are the Double
	 * text that saveBotMatrix wrote, such as "2.5", which Double.valueOf parses back.
	 */
	public void loadBotMatrix()
    {
        SharedPreferences settings = getSharedPreferences("matrixCalculatorBottom5v5Save", MODE_PRIVATE); 
        // Each block below repeats this pattern for one cell; the length check keeps a never-saved
        // cell away from Double.valueOf, which would throw on empty text.
        if(settings.getString("00", "").length() > 0)
        {
            botMatrix[0][0]=Double.valueOf(settings.getString("00", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2A1);
            // The field gets the Double's own text, so a saved 3 comes back into the field as 3.0.
            edit.setText(String.valueOf( botMatrix[0][0]));
        }
        if(settings.getString("10", "").length() > 0)
        {
            botMatrix[1][0]=Double.valueOf(settings.getString("10", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2A2);
            edit.setText(String.valueOf( botMatrix[1][0]));
        }
        if(settings.getString("20", "").length() > 0)
        {
            botMatrix[2][0]=Double.valueOf( settings.getString("20", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2A3);
            edit.setText(String.valueOf( botMatrix[2][0]));
        }
        if(settings.getString("30", "").length() > 0)
        {
            botMatrix[3][0]=Double.valueOf(settings.getString("30", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2A4);
            edit.setText(String.valueOf( botMatrix[3][0]));
        }
        if(settings.getString("40", "").length() > 0)
        {
            botMatrix[4][0]=Double.valueOf(settings.getString("40", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2A5);
            edit.setText(String.valueOf( botMatrix[4][0]));
        }
        
        // Column index 1, letter B, starts here; the blocks run column by column, each walking
        // rows 0 to 4.
        if(settings.getString("01", "").length() > 0)
        {
            botMatrix[0][1]=Double.valueOf(settings.getString("01", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2B1);
            edit.setText(String.valueOf( botMatrix[0][1]));
        }
        if(settings.getString("11", "").length() > 0)
        {
            botMatrix[1][1]=Double.valueOf(settings.getString("11", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2B2);
            edit.setText(String.valueOf( botMatrix[1][1]));
        }
        if(settings.getString("21", "").length() > 0)
        {
            botMatrix[2][1]=Double.valueOf(settings.getString("21", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2B3);
            edit.setText(String.valueOf( botMatrix[2][1]));
        }
        if(settings.getString("31", "").length() > 0)
        {
            botMatrix[3][1]=Double.valueOf( settings.getString("31", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2B4);
            edit.setText(String.valueOf( botMatrix[3][1]));
        }
        if(settings.getString("41", "").length() > 0)
        {
            botMatrix[4][1]=Double.valueOf(settings.getString("41", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2B5);
            edit.setText(String.valueOf( botMatrix[4][1]));
        }
        
        // Column index 2, letter C. As in every block, the first key digit picks the outer array
        // index, the row.
        if(settings.getString("02", "").length() > 0)
        {
            botMatrix[0][2]=Double.valueOf( settings.getString("02", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2C1);
            edit.setText(String.valueOf( botMatrix[0][2]));
        }
        if(settings.getString("12", "").length() > 0)
        {
            botMatrix[1][2]=Double.valueOf( settings.getString("12", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2C2);
            edit.setText(String.valueOf( botMatrix[1][2]));
        }
        if(settings.getString("22", "").length() > 0)
        {
            botMatrix[2][2]=Double.valueOf(settings.getString("22", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2C3);
            edit.setText(String.valueOf( botMatrix[2][2]));
        }
        if(settings.getString("32", "").length() > 0)
        {
            botMatrix[3][2]=Double.valueOf(settings.getString("32", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2C4);
            edit.setText(String.valueOf( botMatrix[3][2]));
        }
        if(settings.getString("42", "").length() > 0)
        {
            botMatrix[4][2]=Double.valueOf(settings.getString("42", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2C5);
            edit.setText(String.valueOf( botMatrix[4][2]));
        }
        
        // Column index 3, letter D.
        if(settings.getString("03", "").length() > 0)
        {
            botMatrix[0][3]=Double.valueOf( settings.getString("03", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2D1);
            edit.setText(String.valueOf( botMatrix[0][3]));
        }
        if(settings.getString("13", "").length() > 0)
        {
            botMatrix[1][3]=Double.valueOf(settings.getString("13", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2D2);
            edit.setText(String.valueOf( botMatrix[1][3]));
        }
        if(settings.getString("23", "").length() > 0)
        {
            botMatrix[2][3]=Double.valueOf( settings.getString("23", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2D3);
            edit.setText(String.valueOf( botMatrix[2][3]));
        }
        if(settings.getString("33", "").length() > 0)
        {
            botMatrix[3][3]=Double.valueOf( settings.getString("33", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2D4);
            edit.setText(String.valueOf( botMatrix[3][3]));
        }
        if(settings.getString("43", "").length() > 0)
        {
            botMatrix[4][3]=Double.valueOf( settings.getString("43", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2D5);
            edit.setText(String.valueOf( botMatrix[4][3]));
        }
        
        // Column index 4, letter E. These fields exist even while botWidth hides them, so restored
        // values land in hidden fields too and reappear when the grid is widened.
        if(settings.getString("04", "").length() > 0)
        {
            botMatrix[0][4]=Double.valueOf(settings.getString("04", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2E1);
            edit.setText(String.valueOf( botMatrix[0][4]));
        }
        if(settings.getString("14", "").length() > 0)
        {
            botMatrix[1][4]=Double.valueOf(settings.getString("14", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2E2);
            edit.setText(String.valueOf( botMatrix[1][4]));
        }
        if(settings.getString("24", "").length() > 0)
        {
            botMatrix[2][4]=Double.valueOf( settings.getString("24", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2E3);
            edit.setText(String.valueOf( botMatrix[2][4]));
        }
        if(settings.getString("34", "").length() > 0)
        {
            botMatrix[3][4]=Double.valueOf( settings.getString("34", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2E4);
            edit.setText(String.valueOf( botMatrix[3][4]));
        }
        if(settings.getString("44", "").length() > 0)
        {
            botMatrix[4][4]=Double.valueOf( settings.getString("44", ""));
            TextView edit = (TextView) findViewById(R.id.edittxt2E5);
            edit.setText(String.valueOf( botMatrix[4][4]));
        }
    }
    /**
     * Syncs two height controls with the current row counts. While a grid has more than one row,
     * its FTop or FBot layout is visible and the matching topWidthMinus2 or botWidthMinus2 button
     * is gone; at one row the two swap. The height click handlers make the same swaps themselves,
     * but this method sets both from scratch, which loadSetup needs after reading sizes from
     * preferences.
     */
    public void updateHeightButtons()
    {
        
        Button btn = (Button) findViewById(R.id.topWidthMinus2);
        LinearLayout layout = (LinearLayout) findViewById(R.id.FTop);
        
        Button btn2 = (Button) findViewById(R.id.botWidthMinus2);
        LinearLayout layout2 = (LinearLayout) findViewById(R.id.FBot);
        if(topHeight>1)
        {
            btn.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
        else
        {
            btn.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
        if(botHeight>1)
        {
            btn2.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
        }
        else
        {
            btn2.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        }
    }
    /**
     * Reads the four sizes from the setup preferences, each stored as decimal text, and keeps the
     * field defaults of 4 for any key never saved. Only after the sizes are in place does it
     * redraw: height controls, operation symbol, then updateLayout, which also writes the sizes
     * straight back through saveSetup.
     */
    public void loadSetup()
    {
        // The file name and the four key spellings must match those in saveSetup, or saved sizes
        // are not found and the defaults stay.
        SharedPreferences settings = getSharedPreferences("matrixCalculatorSetupSave", MODE_PRIVATE); 
        if(settings.getString("topWidth", "").length() > 0)
        {
            // Integer.valueOf parses the stored decimal text, so "3" becomes 3; text it cannot
            // parse throws out through init to the catch in onCreate.
            topWidth=Integer.valueOf( settings.getString("topWidth", ""));
        }
        if(settings.getString("botWidth", "").length() > 0)
        {
            botWidth=Integer.valueOf( settings.getString("botWidth", ""));
        }
        if(settings.getString("topHeight", "").length() > 0)
        {
            topHeight=Integer.valueOf( settings.getString("topHeight", ""));
        }
        if(settings.getString("botHeight", "").length() > 0)
        {
            botHeight=Integer.valueOf( settings.getString("botHeight", ""));
        }
        // These three calls must follow the reads, since each draws from the size fields.
        updateHeightButtons();
        updateOperationLabel();
        updateLayout();
    }
	/**
	 * Mirror of loadBotMatrix for the top grid: the same two-digit row-column keys, its own
	 * preferences file, and the edittxt fields without the 2. Skipped keys leave the array element
	 * untouched, which on a first start means it stays null until readTopMatrix runs inside
	 * calculate.
	 */
	public void loadTopMatrix()
	{
		// Top and bottom use separate files, so the same key "00" stores a different cell in each.
		SharedPreferences settings = getSharedPreferences("matrixCalculatorTop5v5Save", MODE_PRIVATE); 
        if(settings.getString("00", "").length() > 0)
        {
		topMatrix[0][0]=Double.valueOf(settings.getString("00", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtA1);
		edit.setText(String.valueOf( topMatrix[0][0]));
        }
        if(settings.getString("10", "").length() > 0)
        {
		topMatrix[1][0]=Double.valueOf(settings.getString("10", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtA2);
		edit.setText(String.valueOf( topMatrix[1][0]));
        }
        if(settings.getString("20", "").length() > 0)
        {
		topMatrix[2][0]=Double.valueOf( settings.getString("20", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtA3);
		edit.setText(String.valueOf( topMatrix[2][0]));
        }
        if(settings.getString("30", "").length() > 0)
        {
		topMatrix[3][0]=Double.valueOf(settings.getString("30", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtA4);
		edit.setText(String.valueOf( topMatrix[3][0]));
        }
        if(settings.getString("40", "").length() > 0)
        {
		topMatrix[4][0]=Double.valueOf(settings.getString("40", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtA5);
		edit.setText(String.valueOf( topMatrix[4][0]));
        }
        
        // Column index 1 of the top grid, fields edittxtB1 to edittxtB5.
        if(settings.getString("01", "").length() > 0)
        {
		topMatrix[0][1]=Double.valueOf(settings.getString("01", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtB1);
		edit.setText(String.valueOf( topMatrix[0][1]));
        }
        if(settings.getString("11", "").length() > 0)
        {
		topMatrix[1][1]=Double.valueOf(settings.getString("11", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtB2);
		edit.setText(String.valueOf( topMatrix[1][1]));
        }
        if(settings.getString("21", "").length() > 0)
        {
		topMatrix[2][1]=Double.valueOf(settings.getString("21", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtB3);
		edit.setText(String.valueOf( topMatrix[2][1]));
        }
        if(settings.getString("31", "").length() > 0)
        {
		topMatrix[3][1]=Double.valueOf( settings.getString("31", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtB4);
		edit.setText(String.valueOf( topMatrix[3][1]));
        }
        if(settings.getString("41", "").length() > 0)
        {
		topMatrix[4][1]=Double.valueOf(settings.getString("41", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtB5);
		edit.setText(String.valueOf( topMatrix[4][1]));
        }
        
        if(settings.getString("02", "").length() > 0)
        {
		topMatrix[0][2]=Double.valueOf( settings.getString("02", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtC1);
		edit.setText(String.valueOf( topMatrix[0][2]));
        }
        if(settings.getString("12", "").length() > 0)
        {
		topMatrix[1][2]=Double.valueOf( settings.getString("12", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtC2);
		edit.setText(String.valueOf( topMatrix[1][2]));
        }
        if(settings.getString("22", "").length() > 0)
        {
		topMatrix[2][2]=Double.valueOf(settings.getString("22", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtC3);
		edit.setText(String.valueOf( topMatrix[2][2]));
        }
        if(settings.getString("32", "").length() > 0)
        {
		topMatrix[3][2]=Double.valueOf(settings.getString("32", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtC4);
		edit.setText(String.valueOf( topMatrix[3][2]));
        }
        if(settings.getString("42", "").length() > 0)
        {
		topMatrix[4][2]=Double.valueOf(settings.getString("42", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtC5);
		edit.setText(String.valueOf( topMatrix[4][2]));
        }
        
        if(settings.getString("03", "").length() > 0)
        {
		topMatrix[0][3]=Double.valueOf( settings.getString("03", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtD1);
		edit.setText(String.valueOf( topMatrix[0][3]));
        }
        if(settings.getString("13", "").length() > 0)
        {
		topMatrix[1][3]=Double.valueOf(settings.getString("13", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtD2);
		edit.setText(String.valueOf( topMatrix[1][3]));
        }
        if(settings.getString("23", "").length() > 0)
        {
		topMatrix[2][3]=Double.valueOf( settings.getString("23", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtD3);
		edit.setText(String.valueOf( topMatrix[2][3]));
        }
        if(settings.getString("33", "").length() > 0)
        {
		topMatrix[3][3]=Double.valueOf( settings.getString("33", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtD4);
		edit.setText(String.valueOf( topMatrix[3][3]));
        }
        if(settings.getString("43", "").length() > 0)
        {
		topMatrix[4][3]=Double.valueOf( settings.getString("43", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtD5);
		edit.setText(String.valueOf( topMatrix[4][3]));
        }
        
        // Column index 4, letter E; as with the bottom grid, hidden fields are still filled.
        if(settings.getString("04", "").length() > 0)
        {
		topMatrix[0][4]=Double.valueOf(settings.getString("04", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtE1);
		edit.setText(String.valueOf( topMatrix[0][4]));
        }
        if(settings.getString("14", "").length() > 0)
        {
		topMatrix[1][4]=Double.valueOf(settings.getString("14", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtE2);
		edit.setText(String.valueOf( topMatrix[1][4]));
        }
        if(settings.getString("24", "").length() > 0)
        {
		topMatrix[2][4]=Double.valueOf( settings.getString("24", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtE3);
		edit.setText(String.valueOf( topMatrix[2][4]));
        }
        if(settings.getString("34", "").length() > 0)
        {
		topMatrix[3][4]=Double.valueOf( settings.getString("34", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtE4);
		edit.setText(String.valueOf( topMatrix[3][4]));
        }
        if(settings.getString("44", "").length() > 0)
        {
		topMatrix[4][4]=Double.valueOf( settings.getString("44", ""));
		TextView edit = (TextView) findViewById(R.id.edittxtE5);
		edit.setText(String.valueOf( topMatrix[4][4]));
        }
	}
	/**
	 * Matrix product over the active sizes: result[y][x] is the sum of topMatrix[y][i] *
	 * botMatrix[i][x] for i below topWidth, for each of topHeight rows and botWidth columns.
	 * Example: top row [1, 2] times bottom column [3, 4] gives 1*3 + 2*4 = 11. It relies on
	 * calculate having checked topWidth == botHeight, and every element it reads is unboxed, so
	 * the used cells must be non-null, which the read methods see to before this runs.
	 */
	public void multiply()
	{
		// Clearing first drops flags left by an earlier, larger result, so only this product's
		// cells are shown.
		clearResult();
		// The outer loop walks result rows, taken from the top grid's height.
		for (int y = 0; y < topHeight; y++)
		{
			// Result columns come from the bottom grid's width.
			for (int x = 0; x < botWidth; x++)
			{
				// Accumulates in a primitive double; the Double cells are unboxed on each
				// multiply.
				double sum = 0;
				for (int i = 0; i <topWidth; i++)
				{
					sum = sum + topMatrix[y][i] * botMatrix[i][x];
				}
				// Boxed back into the Double array; the flag set next lets updateResultViews show
				// this cell.
				resultMatrix[y][x] = sum;
				resultSet[y][x]=true;
			}
		}
	}
    /**
     * Shows the interstitial only when ads are on and it reports ready through isLoaded(). Any exception
     * is swallowed, so an ad problem never blocks the result that was just drawn.
     */
    public void showAd()
    {
        try
        {
            // adsEnabled is false after a purchase, or once onCreate finds adsOFF set to "True" in
            // prefName.
            if (StartScreen.adsEnabled)
            {
            // If the interstitial has not finished loading, nothing is shown and no listener is
            // set on this call.
            if (StartScreen.interstitialAd.isLoaded())
            {
                StartScreen.interstitialAd.show();
		
		// The listener's onAdClosed() callback builds a new AdRequest and loads it into the same shared
		// interstitial in StartScreen. That keeps one queued for the next solve.
		StartScreen.interstitialAd.setAdListener(new AdListener()
			{
				@Override
				public void onAdClosed()
				{
					super.onAdClosed();
					
					AdRequest adRequest = new AdRequest.Builder().build();

					// Begin loading your interstitial.
					StartScreen.interstitialAd.loadAd(adRequest);
				}

		});
            }
        }
        }
        catch (Exception e)
        {
        }
    }
    /**
     * Zeros the result and both matrices, blanks all 50 input fields, then rewrites the 25 result
     * texts as 0.0. It neither changes sizes nor saves; onBtnResetClick follows it with saveAll,
     * while the read methods call it from their catch blocks, after which readAndSaveInputs still
     * saves. Result visibility is left as it was, because updateResultViews is not called here.
     */
    public void resetAll()
    {
        // The result is cleared before the texts are rewritten, so every result view ends up
        // showing 0.0.
        clearResult();
        clearTopMatrix();
        clearBotMatrix();
        updateResultViewsText();
    }
	/**
	 * Sets all 25 result values to 0.0 and all flags to false, whatever the current sizes. add,
	 * subtract, multiply and calculate each call it, so a result never mixes cells from two runs,
	 * and a failed size check leaves everything in this cleared state.
	 */
	public void clearResult()
	{
		for (int y = 0; y < 5; y++)
		{
			resultMatrix[y][0]=0.0;
			resultMatrix[y][1]=0.0;
			resultMatrix[y][2]=0.0;
			resultMatrix[y][3]=0.0;
			resultMatrix[y][4]=0.0;
		}
		// The flags are boxed Booleans; writing false here is what gives them a non-null value for
		// the first time.
		for (int y = 0; y < 5; y++)
			{
				resultSet[y][0]=false;
				resultSet[y][1]=false;
				resultSet[y][2]=false;
				resultSet[y][3]=false;
				resultSet[y][4]=false;
			}
	}
	/**
	 * Zeros every bottom cell, including those outside botWidth and botHeight, and sets each
	 * edittxt2 field to empty text. Empty text is what readBotMatrix turns back into 0.0, so the
	 * array and the fields agree afterward.
	 */
	public void clearBotMatrix()
	{
	    for( int i=0; i<5; i++)
        {
            for (int j=0; j<5; j++)
            {
                botMatrix[i][j]=0.0;
            }
        }
		// Fields are looked up by id on each call; the method keeps no references between calls.
		TextView edittxtA1 =(TextView) findViewById(R.id.edittxt2A1);
		TextView edittxtA2 =(TextView) findViewById(R.id.edittxt2A2);
		TextView edittxtA3 =(TextView) findViewById(R.id.edittxt2A3);
		TextView edittxtA4 =(TextView) findViewById(R.id.edittxt2A4);
		TextView edittxtA5 =(TextView) findViewById(R.id.edittxt2A5);
		
		TextView edittxtB1 =(TextView) findViewById(R.id.edittxt2B1);
		TextView edittxtB2 =(TextView) findViewById(R.id.edittxt2B2);
		TextView edittxtB3 =(TextView) findViewById(R.id.edittxt2B3);
		TextView edittxtB4 =(TextView) findViewById(R.id.edittxt2B4);
		TextView edittxtB5 =(TextView) findViewById(R.id.edittxt2B5);
		
		TextView edittxtC1 =(TextView) findViewById(R.id.edittxt2C1);
		TextView edittxtC2 =(TextView) findViewById(R.id.edittxt2C2);
		TextView edittxtC3 =(TextView) findViewById(R.id.edittxt2C3);
		TextView edittxtC4 =(TextView) findViewById(R.id.edittxt2C4);
		TextView edittxtC5 =(TextView) findViewById(R.id.edittxt2C5);
		
		TextView edittxtD1 =(TextView) findViewById(R.id.edittxt2D1);
		TextView edittxtD2 =(TextView) findViewById(R.id.edittxt2D2);
		TextView edittxtD3 =(TextView) findViewById(R.id.edittxt2D3);
		TextView edittxtD4 =(TextView) findViewById(R.id.edittxt2D4);
		TextView edittxtD5 =(TextView) findViewById(R.id.edittxt2D5);
		
		TextView edittxtE1 =(TextView) findViewById(R.id.edittxt2E1);
		TextView edittxtE2 =(TextView) findViewById(R.id.edittxt2E2);
		TextView edittxtE3 =(TextView) findViewById(R.id.edittxt2E3);
		TextView edittxtE4 =(TextView) findViewById(R.id.edittxt2E4);
		TextView edittxtE5 =(TextView) findViewById(R.id.edittxt2E5);
		
		
			
			// Fields get empty text rather than "0.0", so they stand blank and still read as zero.
			edittxtA1.setText("");
			edittxtA2.setText("");
			edittxtA3.setText("");
			edittxtA4.setText("");
			edittxtA5.setText("");
			
			edittxtB1.setText("");
			edittxtB2.setText("");
			edittxtB3.setText("");
			edittxtB4.setText("");
			edittxtB5.setText("");
			
			edittxtC1.setText("");
			edittxtC2.setText("");
			edittxtC3.setText("");
			edittxtC4.setText("");
			edittxtC5.setText("");
			
			edittxtD1.setText("");
			edittxtD2.setText("");
			edittxtD3.setText("");
			edittxtD4.setText("");
			edittxtD5.setText("");
			
			edittxtE1.setText("");
			edittxtE2.setText("");
			edittxtE3.setText("");
			edittxtE4.setText("");
			edittxtE5.setText("");
			
			}
	/**
	 * Same as clearBotMatrix for the top grid's array and its edittxt fields.
	 */
	public void clearTopMatrix()
	{
	    for( int i=0; i<5; i++)
        {
            for (int j=0; j<5; j++)
            {
                topMatrix[i][j]=0.0;
            }
        }
		TextView edittxtA1 =(TextView) findViewById(R.id.edittxtA1);
		TextView edittxtA2 =(TextView) findViewById(R.id.edittxtA2);
		TextView edittxtA3 =(TextView) findViewById(R.id.edittxtA3);
		TextView edittxtA4 =(TextView) findViewById(R.id.edittxtA4);
		TextView edittxtA5 =(TextView) findViewById(R.id.edittxtA5);
		
		TextView edittxtB1 =(TextView) findViewById(R.id.edittxtB1);
		TextView edittxtB2 =(TextView) findViewById(R.id.edittxtB2);
		TextView edittxtB3 =(TextView) findViewById(R.id.edittxtB3);
		TextView edittxtB4 =(TextView) findViewById(R.id.edittxtB4);
		TextView edittxtB5 =(TextView) findViewById(R.id.edittxtB5);
		
		TextView edittxtC1 =(TextView) findViewById(R.id.edittxtC1);
		TextView edittxtC2 =(TextView) findViewById(R.id.edittxtC2);
		TextView edittxtC3 =(TextView) findViewById(R.id.edittxtC3);
		TextView edittxtC4 =(TextView) findViewById(R.id.edittxtC4);
		TextView edittxtC5 =(TextView) findViewById(R.id.edittxtC5);
		
		TextView edittxtD1 =(TextView) findViewById(R.id.edittxtD1);
		TextView edittxtD2 =(TextView) findViewById(R.id.edittxtD2);
		TextView edittxtD3 =(TextView) findViewById(R.id.edittxtD3);
		TextView edittxtD4 =(TextView) findViewById(R.id.edittxtD4);
		TextView edittxtD5 =(TextView) findViewById(R.id.edittxtD5);
		
		TextView edittxtE1 =(TextView) findViewById(R.id.edittxtE1);
		TextView edittxtE2 =(TextView) findViewById(R.id.edittxtE2);
		TextView edittxtE3 =(TextView) findViewById(R.id.edittxtE3);
		TextView edittxtE4 =(TextView) findViewById(R.id.edittxtE4);
		TextView edittxtE5 =(TextView) findViewById(R.id.edittxtE5);
		
		
			
			edittxtA1.setText("");
			edittxtA2.setText("");
			edittxtA3.setText("");
			edittxtA4.setText("");
			edittxtA5.setText("");
			
			edittxtB1.setText("");
			edittxtB2.setText("");
			edittxtB3.setText("");
			edittxtB4.setText("");
			edittxtB5.setText("");
			
			edittxtC1.setText("");
			edittxtC2.setText("");
			edittxtC3.setText("");
			edittxtC4.setText("");
			edittxtC5.setText("");
			
			edittxtD1.setText("");
			edittxtD2.setText("");
			edittxtD3.setText("");
			edittxtD4.setText("");
			edittxtD5.setText("");
			
			edittxtE1.setText("");
			edittxtE2.setText("");
			edittxtE3.setText("");
			edittxtE4.setText("");
			edittxtE5.setText("");
	}
	/**
	 * Persists what calculate and reset change: top cells, bottom cells, then the four sizes, each
	 * to its own preferences file. Each writer ends with apply(), so this returns before the data
	 * reaches storage.
	 */
	public void saveAll()
	{
		saveTopMatrix();
        saveBotMatrix();
        saveSetup();
	}
    /**
     * Writes all 25 bottom cells, not just the active ones, as String.valueOf text under the same
     * row-column keys loadBotMatrix reads. One editor gathers every put and a single apply()
     * commits the batch together.
     */
    public void saveBotMatrix()
	{
		SharedPreferences settings = getSharedPreferences("matrixCalculatorBottom5v5Save", MODE_PRIVATE); 
		
        SharedPreferences.Editor editor = settings.edit();
        
        // Key "00" is row 0, column 0; the first digit indexes the outer array throughout.
        editor.putString("00", String.valueOf( botMatrix[0][0]));
		editor.putString("10", String.valueOf( botMatrix[1][0]));
		editor.putString("20", String.valueOf( botMatrix[2][0]));
		editor.putString("30", String.valueOf( botMatrix[3][0]));
		editor.putString("40", String.valueOf( botMatrix[4][0]));
		
		editor.putString("01", String.valueOf( botMatrix[0][1]));
		editor.putString("11", String.valueOf( botMatrix[1][1]));
		editor.putString("21", String.valueOf( botMatrix[2][1]));
		editor.putString("31", String.valueOf( botMatrix[3][1]));
		editor.putString("41", String.valueOf( botMatrix[4][1]));
		
		editor.putString("02", String.valueOf( botMatrix[0][2]));
		editor.putString("12", String.valueOf( botMatrix[1][2]));
		editor.putString("22", String.valueOf( botMatrix[2][2]));
		editor.putString("32", String.valueOf( botMatrix[3][2]));
		editor.putString("42", String.valueOf( botMatrix[4][2]));
		
		editor.putString("03", String.valueOf( botMatrix[0][3]));
		editor.putString("13", String.valueOf( botMatrix[1][3]));
		editor.putString("23", String.valueOf( botMatrix[2][3]));
		editor.putString("33", String.valueOf( botMatrix[3][3]));
		editor.putString("43", String.valueOf( botMatrix[4][3]));
		
		editor.putString("04", String.valueOf( botMatrix[0][4]));
		editor.putString("14", String.valueOf( botMatrix[1][4]));
		editor.putString("24", String.valueOf( botMatrix[2][4]));
		editor.putString("34", String.valueOf( botMatrix[3][4]));
		editor.putString("44", String.valueOf( botMatrix[4][4]));
		
		// apply() writes in the background without blocking; the in-memory preferences hold the
		// new values at once, so an immediate load would see them.
		editor.apply();
	
	}
    /**
     * Stores the four sizes as decimal strings, the form loadSetup parses with Integer.valueOf.
     * updateLayout calls this as well, so each size click persists the new size at once, apart
     * from saveAll.
     */
    public void saveSetup()
    {
        SharedPreferences settings = getSharedPreferences("matrixCalculatorSetupSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("topWidth", String.valueOf(topWidth));
        editor.putString("botWidth", String.valueOf(botWidth));
		editor.putString("topHeight", String.valueOf(topHeight));
        editor.putString("botHeight", String.valueOf(botHeight));
		editor.apply();
    }
	/**
	 * Top-grid twin of saveBotMatrix, writing to the top file that loadTopMatrix reads.
	 */
	public void saveTopMatrix()
	{
		SharedPreferences settings = getSharedPreferences("matrixCalculatorTop5v5Save", MODE_PRIVATE); 
		
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("00", String.valueOf( topMatrix[0][0]));
		editor.putString("10", String.valueOf( topMatrix[1][0]));
		editor.putString("20", String.valueOf( topMatrix[2][0]));
		editor.putString("30", String.valueOf( topMatrix[3][0]));
		editor.putString("40", String.valueOf( topMatrix[4][0]));
		
		editor.putString("01", String.valueOf( topMatrix[0][1]));
		editor.putString("11", String.valueOf( topMatrix[1][1]));
		editor.putString("21", String.valueOf( topMatrix[2][1]));
		editor.putString("31", String.valueOf( topMatrix[3][1]));
		editor.putString("41", String.valueOf( topMatrix[4][1]));
		
		editor.putString("02", String.valueOf( topMatrix[0][2]));
		editor.putString("12", String.valueOf( topMatrix[1][2]));
		editor.putString("22", String.valueOf( topMatrix[2][2]));
		editor.putString("32", String.valueOf( topMatrix[3][2]));
		editor.putString("42", String.valueOf( topMatrix[4][2]));
		
		editor.putString("03", String.valueOf( topMatrix[0][3]));
		editor.putString("13", String.valueOf( topMatrix[1][3]));
		editor.putString("23", String.valueOf( topMatrix[2][3]));
		editor.putString("33", String.valueOf( topMatrix[3][3]));
		editor.putString("43", String.valueOf( topMatrix[4][3]));
		
		editor.putString("04", String.valueOf( topMatrix[0][4]));
		editor.putString("14", String.valueOf( topMatrix[1][4]));
		editor.putString("24", String.valueOf( topMatrix[2][4]));
		editor.putString("34", String.valueOf( topMatrix[3][4]));
		editor.putString("44", String.valueOf( topMatrix[4][4]));
		editor.apply();
		
	}
	/**
	 * Maps StartScreen.operationType to the symbol shown between the grids: 0 gives +, 1 gives -,
	 * 2 gives *, 3 gives /.
	 */
	public void updateOperationLabel()
	{
		TextView operation = (TextView) findViewById(R.id.operation);
		
		String operationstring = "";
		switch( StartScreen.operationType)
		{
			case 0:
			operationstring="+";
			break;
			case 1:
			operationstring="-";
			break;
			case 2:
			operationstring="*";
			break;
			case 3:
			operationstring="/";
			break;
			// Any other code returns early, leaving whatever text the label already had.
			default:
			return;
		}
		operation.setText(operationstring);
	}
	/**
	 * Central pass behind every size button, the solve button and init. It clears the result,
	 * pulls all 50 fields into the arrays and saves them, runs the operation only when the sizes
	 * fit it, then redraws. When a check fails the result stays cleared and the check has already
	 * set errorMessage, so updateLayout shows the message instead of results. Example: with
	 * operationType 0, a top grid of 2 rows by 3 columns and a bottom of 2 by 2 fail isSameSize
	 * and no cell is computed.
	 */
	public void calculate()
	{

		// Needed for the paths where no operation runs, since add, subtract and multiply clear the
		// result only when they are called.
		clearResult();

			// Inputs must be read before the switch, because the operations work from the arrays,
			// not from the fields.
			readAndSaveInputs();

			switch (StartScreen.operationType)
			{
				case 0:
				// Addition and subtraction both need identical shapes; on failure the result stays
				// cleared and isSameSize has set the message.
				if (isSameSize())
				{

					add();
				}
				break;
				case 1:
				if (isSameSize())
				{

					subtract();
				}
				break;
				case 2:
				// Multiplication needs only topWidth equal to botHeight; the other two sizes may
				// differ.
				if (isMultiplicable())
				{

					multiply();
				}
				break;
				case 3:
				if (canDivide())
				{

					divide();
				}
				break;
			
		}
		


		// updateLayout re-runs the size check and sets visibility; the texts come after, so all 25
		// result views, shown or not, hold the new values.
		updateLayout();
		updateResultViewsText();
	}
	/**
	 * Cell-by-cell difference over the top grid's size, top minus bottom: top 5 and bottom 2 give
	 * 3. Using the top sizes for both grids holds only because calculate calls this after
	 * isSameSize succeeds.
	 */
	public void subtract()
	{
		clearResult();
		for (int x = 0; x < topWidth; x++)
		{
			for (int y = 0; y < topHeight; y++)
			{
				resultMatrix[y][x] = topMatrix[y][x] - botMatrix[y][x];
				resultSet[y][x]=true;
			}
		}
   	}
    /**
     * Sizes the remove-ads box: when ads and billing are both enabled it gets MATCH_PARENT height,
     * otherwise height 0. Both parameter sets carry weight 1 and differ only in height.
     */
    public void updateAdLayout()
    {
        LinearLayout removeAdBox = (LinearLayout) findViewById(R.id.removeAdBox);
        LinearLayout.LayoutParams lLParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        LinearLayout.LayoutParams lLParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        if(StartScreen.adsEnabled && StartScreen.billingEnabled)
        {
            removeAdBox.setLayoutParams(lLParam1);
        }
        else
        {
            removeAdBox.setLayoutParams(lLParam2);
        }
    }
	/**
	 * Shows or hides each of the 25 result views from resultSet. View rRC pairs with
	 * resultSet[R-1][C-1], so r12 follows resultSet[0][1]. Hidden cells use GONE, so they take no
	 * space and the visible block shrinks to the result's size. It sets only visibility;
	 * updateResultViewsText fills in the numbers.
	 */
	public void updateResultViews()
	{
		TextView answer11 = (TextView) findViewById(R.id.r11);
		TextView answer12 = (TextView) findViewById(R.id.r12);
		TextView answer13 = (TextView) findViewById(R.id.r13);
		TextView answer14 = (TextView) findViewById(R.id.r14);
		TextView answer15 = (TextView) findViewById(R.id.r15);
		
		TextView answer21 = (TextView) findViewById(R.id.r21);
		TextView answer22 = (TextView) findViewById(R.id.r22);
		TextView answer23 = (TextView) findViewById(R.id.r23);
		TextView answer24 = (TextView) findViewById(R.id.r24);
		TextView answer25 = (TextView) findViewById(R.id.r25);
		
		TextView answer31 = (TextView) findViewById(R.id.r31);
		TextView answer32 = (TextView) findViewById(R.id.r32);
		TextView answer33 = (TextView) findViewById(R.id.r33);
		TextView answer34 = (TextView) findViewById(R.id.r34);
		TextView answer35 = (TextView) findViewById(R.id.r35);
		
		TextView answer41 = (TextView) findViewById(R.id.r41);
		TextView answer42 = (TextView) findViewById(R.id.r42);
		TextView answer43 = (TextView) findViewById(R.id.r43);
		TextView answer44 = (TextView) findViewById(R.id.r44);
		TextView answer45 = (TextView) findViewById(R.id.r45);
		
		TextView answer51 = (TextView) findViewById(R.id.r51);
		TextView answer52 = (TextView) findViewById(R.id.r52);
		TextView answer53 = (TextView) findViewById(R.id.r53);
		TextView answer54 = (TextView) findViewById(R.id.r54);
		TextView answer55 = (TextView) findViewById(R.id.r55);
		// Each Boolean is unboxed here, so every flag must already have been set by clearResult.
		if (resultSet[0][0])
		{
			answer11.setVisibility(View.VISIBLE);
		}
		else
		{
			answer11.setVisibility(View.GONE);
		}
		if (resultSet[0][1])
		{
			answer12.setVisibility(View.VISIBLE);
		}
		else
		{
			answer12.setVisibility(View.GONE);
		}
		if (resultSet[0][2])
		{
			answer13.setVisibility(View.VISIBLE);
		}
		else
		{
			answer13.setVisibility(View.GONE);
		}
		if (resultSet[0][3])
		{
			answer14.setVisibility(View.VISIBLE);
		}
		else
		{
			answer14.setVisibility(View.GONE);
		}
		if (resultSet[0][4])
		{
			answer15.setVisibility(View.VISIBLE);
		}
		else
		{
			answer15.setVisibility(View.GONE);
		}
		
		// Second result row, resultSet[1], drives views r21 to r25; the remaining rows follow the
		// same pairing.
		if (resultSet[1][0])
		{
			answer21.setVisibility(View.VISIBLE);
		}
		else
		{
			answer21.setVisibility(View.GONE);
		}
		if (resultSet[1][1])
		{
			answer22.setVisibility(View.VISIBLE);
		}
		else
		{
			answer22.setVisibility(View.GONE);
		}
		if (resultSet[1][2])
		{
			answer23.setVisibility(View.VISIBLE);
		}
		else
		{
			answer23.setVisibility(View.GONE);
		}
		if (resultSet[1][3])
		{
			answer24.setVisibility(View.VISIBLE);
		}
		else
		{
			answer24.setVisibility(View.GONE);
		}
		if (resultSet[1][4])
		{
			answer25.setVisibility(View.VISIBLE);
		}
		else
		{
			answer25.setVisibility(View.GONE);
		}
		
		if (resultSet[2][0])
		{
			answer31.setVisibility(View.VISIBLE);
		}
		else
		{
			answer31.setVisibility(View.GONE);
		}
		if (resultSet[2][1])
		{
			answer32.setVisibility(View.VISIBLE);
		}
		else
		{
			answer32.setVisibility(View.GONE);
		}
		if (resultSet[2][2])
		{
			answer33.setVisibility(View.VISIBLE);
		}
		else
		{
			answer33.setVisibility(View.GONE);
		}
		if (resultSet[2][3])
		{
			answer34.setVisibility(View.VISIBLE);
		}
		else
		{
			answer34.setVisibility(View.GONE);
		}
		if (resultSet[2][4])
		{
			answer35.setVisibility(View.VISIBLE);
		}
		else
		{
			answer35.setVisibility(View.GONE);
		}
		
		if (resultSet[3][0])
		{
			answer41.setVisibility(View.VISIBLE);
		}
		else
		{
			answer41.setVisibility(View.GONE);
		}
		if (resultSet[3][1])
		{
			answer42.setVisibility(View.VISIBLE);
		}
		else
		{
			answer42.setVisibility(View.GONE);
		}
		if (resultSet[3][2])
		{
			answer43.setVisibility(View.VISIBLE);
		}
		else
		{
			answer43.setVisibility(View.GONE);
		}
		if (resultSet[3][3])
		{
			answer44.setVisibility(View.VISIBLE);
		}
		else
		{
			answer44.setVisibility(View.GONE);
		}
		if (resultSet[3][4])
		{
			answer45.setVisibility(View.VISIBLE);
		}
		else
		{
			answer45.setVisibility(View.GONE);
		}
		
		if (resultSet[4][0])
		{
			answer51.setVisibility(View.VISIBLE);
		}
		else
		{
			answer51.setVisibility(View.GONE);
		}
		if (resultSet[4][1])
		{
			answer52.setVisibility(View.VISIBLE);
		}
		else
		{
			answer52.setVisibility(View.GONE);
		}
		if (resultSet[4][2])
		{
			answer53.setVisibility(View.VISIBLE);
		}
		else
		{
			answer53.setVisibility(View.GONE);
		}
		if (resultSet[4][3])
		{
			answer54.setVisibility(View.VISIBLE);
		}
		else
		{
			answer54.setVisibility(View.GONE);
		}
		if (resultSet[4][4])
		{
			answer55.setVisibility(View.VISIBLE);
		}
		else
		{
			answer55.setVisibility(View.GONE);
		}
	}
	/**
	 * Matches the bottom grid's visible shape to botHeight and botWidth. Rows are whole layouts
	 * bot2 to bot5, each shown once botHeight reaches its number; row 1 has no row layout here.
	 * Columns run across the rows, so each column letter B to E hides its five fields one by one
	 * when botWidth is below its position, and columns C, D and E also toggle the matching C62,
	 * D62 or E62 layout. Column A fields are not touched. Example: botWidth 3 hides the D and E
	 * fields and layouts and shows B and C.
	 */
	public void updateBotLayout()
	{
		LinearLayout Row5 = (LinearLayout) findViewById(R.id.bot5);
		LinearLayout Row4 = (LinearLayout) findViewById(R.id.bot4);	
		LinearLayout Row3 = (LinearLayout) findViewById(R.id.bot3);
		LinearLayout Row2 = (LinearLayout) findViewById(R.id.bot2);

		// The checks are independent rather than else-if, so a height of 2 hides rows 5, 4 and 3
		// while showing row 2.
		if (botHeight < 5)
		{
			Row5.setVisibility(View.GONE);
		}
		else
		{
			Row5.setVisibility(View.VISIBLE);
		}
		if (botHeight < 4)
		{
			Row4.setVisibility(View.GONE);
		}
		else
		{
			Row4.setVisibility(View.VISIBLE);
		}
		if (botHeight < 3)
		{
			Row3.setVisibility(View.GONE);
		}
		else
		{
			Row3.setVisibility(View.VISIBLE);
		}
		if (botHeight < 2)
		{
			Row2.setVisibility(View.GONE);
		}
		else
		{
			Row2.setVisibility(View.VISIBLE);
		}


		EditText edittxtE1 = (EditText) findViewById(R.id.edittxt2E1);
		EditText edittxtE2 = (EditText) findViewById(R.id.edittxt2E2);
		EditText edittxtE3 = (EditText) findViewById(R.id.edittxt2E3);
		EditText edittxtE4 = (EditText) findViewById(R.id.edittxt2E4);
		EditText edittxtE5 = (EditText) findViewById(R.id.edittxt2E5);
		
		EditText edittxtD1 = (EditText) findViewById(R.id.edittxt2D1);
		EditText edittxtD2 = (EditText) findViewById(R.id.edittxt2D2);
		EditText edittxtD3 = (EditText) findViewById(R.id.edittxt2D3);
		EditText edittxtD4 = (EditText) findViewById(R.id.edittxt2D4);
		EditText edittxtD5 = (EditText) findViewById(R.id.edittxt2D5);
		
		EditText edittxtC1 = (EditText) findViewById(R.id.edittxt2C1);
		EditText edittxtC2 = (EditText) findViewById(R.id.edittxt2C2);
		EditText edittxtC3 = (EditText) findViewById(R.id.edittxt2C3);
		EditText edittxtC4 = (EditText) findViewById(R.id.edittxt2C4);
		EditText edittxtC5 = (EditText) findViewById(R.id.edittxt2C5);
		
		EditText edittxtB1 = (EditText) findViewById(R.id.edittxt2B1);
		EditText edittxtB2 = (EditText) findViewById(R.id.edittxt2B2);
		EditText edittxtB3 = (EditText) findViewById(R.id.edittxt2B3);
		EditText edittxtB4 = (EditText) findViewById(R.id.edittxt2B4);
		EditText edittxtB5 = (EditText) findViewById(R.id.edittxt2B5);
		
		LinearLayout C62 = (LinearLayout) findViewById(R.id.C62);
		LinearLayout D62 = (LinearLayout) findViewById(R.id.D62);
		LinearLayout E62 = (LinearLayout) findViewById(R.id.E62);
		
		// The E column is hidden for any width below 5 and shown only at 5.
		if (botWidth < 5)
		{
			edittxtE1.setVisibility(View.GONE);
			edittxtE2.setVisibility(View.GONE);
			edittxtE3.setVisibility(View.GONE);
			edittxtE4.setVisibility(View.GONE);
			edittxtE5.setVisibility(View.GONE);

			E62.setVisibility(View.GONE);
		}
		else
		{
			edittxtE1.setVisibility(View.VISIBLE);
			edittxtE2.setVisibility(View.VISIBLE);
			edittxtE3.setVisibility(View.VISIBLE);
			edittxtE4.setVisibility(View.VISIBLE);
			edittxtE5.setVisibility(View.VISIBLE);

			E62.setVisibility(View.VISIBLE);
		}
		if (botWidth < 4)
		{
			edittxtD1.setVisibility(View.GONE);
			edittxtD2.setVisibility(View.GONE);
			edittxtD3.setVisibility(View.GONE);
			edittxtD4.setVisibility(View.GONE);
			edittxtD5.setVisibility(View.GONE);

			D62.setVisibility(View.GONE);
		}
		else
		{
			edittxtD1.setVisibility(View.VISIBLE);
			edittxtD2.setVisibility(View.VISIBLE);
			edittxtD3.setVisibility(View.VISIBLE);
			edittxtD4.setVisibility(View.VISIBLE);
			edittxtD5.setVisibility(View.VISIBLE);

			D62.setVisibility(View.VISIBLE);
		}
		if (botWidth < 3)
		{
			edittxtC1.setVisibility(View.GONE);
			edittxtC2.setVisibility(View.GONE);
			edittxtC3.setVisibility(View.GONE);
			edittxtC4.setVisibility(View.GONE);
			edittxtC5.setVisibility(View.GONE);

			C62.setVisibility(View.GONE);
		}
		else
		{
			edittxtC1.setVisibility(View.VISIBLE);
			edittxtC2.setVisibility(View.VISIBLE);
			edittxtC3.setVisibility(View.VISIBLE);
			edittxtC4.setVisibility(View.VISIBLE);
			edittxtC5.setVisibility(View.VISIBLE);

			C62.setVisibility(View.VISIBLE);
		}
		
		// Column B has no companion layout here, only its five fields.
		if (botWidth < 2)
		{
			edittxtB1.setVisibility(View.GONE);
			edittxtB2.setVisibility(View.GONE);
			edittxtB3.setVisibility(View.GONE);
			edittxtB4.setVisibility(View.GONE);
			edittxtB5.setVisibility(View.GONE);


		}
		else
		{
			edittxtB1.setVisibility(View.VISIBLE);
			edittxtB2.setVisibility(View.VISIBLE);
			edittxtB3.setVisibility(View.VISIBLE);
			edittxtB4.setVisibility(View.VISIBLE);
			edittxtB5.setVisibility(View.VISIBLE);


		}
	}
	/**
	 * Switches between the results block and the error text using errorMessage: "0" shows the
	 * results and hides the errors view, anything else hides the results and puts the message in
	 * the errors view. It reads only the current errorMessage, so a check must run first, which
	 * updateLayout arranges.
	 */
	public void updateErrorView()
	{
		LinearLayout results = (LinearLayout) findViewById(R.id.results);
		TextView errors = (TextView) findViewById(R.id.errors);
		if (errorMessage.equals("0"))
		{
			results.setVisibility(View.VISIBLE);
			errors.setVisibility(View.GONE);
		}
		else
		{
			results.setVisibility(View.GONE);
			errors.setText(errorMessage);
			errors.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Redraw sequence: validation first so errorMessage and the errors2 box reflect the current
	 * sizes, then both grid shapes, then the error-or-results switch, then result cell visibility.
	 * It ends by saving the sizes, which makes every redraw a save point for the setup file.
	 */
	public void updateLayout()
	{
		updateValidation();
		updateTopLayout();
		updateBotLayout();
		updateErrorView();
		updateResultViews();
        saveSetup();
	}
	/**
	 * Top-grid version of updateBotLayout, driven by topHeight and topWidth and using rows top2 to
	 * top5, the edittxt fields and the C6, D6 and E6 layouts.
	 */
	public void updateTopLayout()
	{
		LinearLayout Row5 = (LinearLayout) findViewById(R.id.top5);
		LinearLayout Row4 = (LinearLayout) findViewById(R.id.top4);	
		LinearLayout Row3 = (LinearLayout) findViewById(R.id.top3);
		LinearLayout Row2 = (LinearLayout) findViewById(R.id.top2);

		// As in the bottom grid, each row threshold is tested separately, so one pass sets all
		// four rows.
		if (topHeight < 5)
		{
			Row5.setVisibility(View.GONE);
		}
		else
		{
			Row5.setVisibility(View.VISIBLE);
		}
		if (topHeight < 4)
		{
			Row4.setVisibility(View.GONE);
		}
		else
		{
			Row4.setVisibility(View.VISIBLE);
		}
		if (topHeight < 3)
		{
			Row3.setVisibility(View.GONE);
		}
		else
		{
			Row3.setVisibility(View.VISIBLE);
		}
		if (topHeight < 2)
		{
			Row2.setVisibility(View.GONE);
		}
		else
		{
			Row2.setVisibility(View.VISIBLE);
		}


		EditText edittxtE1 = (EditText) findViewById(R.id.edittxtE1);
		EditText edittxtE2 = (EditText) findViewById(R.id.edittxtE2);
		EditText edittxtE3 = (EditText) findViewById(R.id.edittxtE3);
		EditText edittxtE4 = (EditText) findViewById(R.id.edittxtE4);
		EditText edittxtE5 = (EditText) findViewById(R.id.edittxtE5);
		
		EditText edittxtD1 = (EditText) findViewById(R.id.edittxtD1);
		EditText edittxtD2 = (EditText) findViewById(R.id.edittxtD2);
		EditText edittxtD3 = (EditText) findViewById(R.id.edittxtD3);
		EditText edittxtD4 = (EditText) findViewById(R.id.edittxtD4);
		EditText edittxtD5 = (EditText) findViewById(R.id.edittxtD5);
		
		EditText edittxtC1 = (EditText) findViewById(R.id.edittxtC1);
		EditText edittxtC2 = (EditText) findViewById(R.id.edittxtC2);
		EditText edittxtC3 = (EditText) findViewById(R.id.edittxtC3);
		EditText edittxtC4 = (EditText) findViewById(R.id.edittxtC4);
		EditText edittxtC5 = (EditText) findViewById(R.id.edittxtC5);
		
		EditText edittxtB1 = (EditText) findViewById(R.id.edittxtB1);
		EditText edittxtB2 = (EditText) findViewById(R.id.edittxtB2);
		EditText edittxtB3 = (EditText) findViewById(R.id.edittxtB3);
		EditText edittxtB4 = (EditText) findViewById(R.id.edittxtB4);
		EditText edittxtB5 = (EditText) findViewById(R.id.edittxtB5);
		
		LinearLayout C6 = (LinearLayout) findViewById(R.id.C6);
		LinearLayout D6 = (LinearLayout) findViewById(R.id.D6);
		LinearLayout E6 = (LinearLayout) findViewById(R.id.E6);
		
		// Widths below 5 hide column E; at topWidth 1 all of B to E are hidden and only column A
		// shows.
		if (topWidth < 5)
		{
			edittxtE1.setVisibility(View.GONE);
			edittxtE2.setVisibility(View.GONE);
			edittxtE3.setVisibility(View.GONE);
			edittxtE4.setVisibility(View.GONE);
			edittxtE5.setVisibility(View.GONE);

			E6.setVisibility(View.GONE);
		}
		else
		{
			edittxtE1.setVisibility(View.VISIBLE);
			edittxtE2.setVisibility(View.VISIBLE);
			edittxtE3.setVisibility(View.VISIBLE);
			edittxtE4.setVisibility(View.VISIBLE);
			edittxtE5.setVisibility(View.VISIBLE);

			E6.setVisibility(View.VISIBLE);
		}
		if (topWidth < 4)
		{
			edittxtD1.setVisibility(View.GONE);
			edittxtD2.setVisibility(View.GONE);
			edittxtD3.setVisibility(View.GONE);
			edittxtD4.setVisibility(View.GONE);
			edittxtD5.setVisibility(View.GONE);

			D6.setVisibility(View.GONE);
		}
		else
		{
			edittxtD1.setVisibility(View.VISIBLE);
			edittxtD2.setVisibility(View.VISIBLE);
			edittxtD3.setVisibility(View.VISIBLE);
			edittxtD4.setVisibility(View.VISIBLE);
			edittxtD5.setVisibility(View.VISIBLE);

			D6.setVisibility(View.VISIBLE);
		}
		if (topWidth < 3)
		{
			edittxtC1.setVisibility(View.GONE);
			edittxtC2.setVisibility(View.GONE);
			edittxtC3.setVisibility(View.GONE);
			edittxtC4.setVisibility(View.GONE);
			edittxtC5.setVisibility(View.GONE);

			C6.setVisibility(View.GONE);
		}
		else
		{
			edittxtC1.setVisibility(View.VISIBLE);
			edittxtC2.setVisibility(View.VISIBLE);
			edittxtC3.setVisibility(View.VISIBLE);
			edittxtC4.setVisibility(View.VISIBLE);
			edittxtC5.setVisibility(View.VISIBLE);

			C6.setVisibility(View.VISIBLE);
		}
		// Column B again has only its fields, no companion layout.
		if (topWidth < 2)
		{
			edittxtB1.setVisibility(View.GONE);
			edittxtB2.setVisibility(View.GONE);
			edittxtB3.setVisibility(View.GONE);
			edittxtB4.setVisibility(View.GONE);
			edittxtB5.setVisibility(View.GONE);


		}
		else
		{
			edittxtB1.setVisibility(View.VISIBLE);
			edittxtB2.setVisibility(View.VISIBLE);
			edittxtB3.setVisibility(View.VISIBLE);
			edittxtB4.setVisibility(View.VISIBLE);
			edittxtB5.setVisibility(View.VISIBLE);


		}
	}
	
	
	
    @Override
    public void onBillingError(int errorCode, Throwable error)
    {
        
    }
    /**
     * Runs when a purchase completes. It records adsOFF as "True" in prefName, the exact value
     * onCreate tests for, turns off the shared adsEnabled flag for this run, then opens
     * StartScreen and closes this screen. It does not look at productId or details, so any
     * purchase reported here turns ads off.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details)
    {
       // prefName is the same file onCreate reads the flag from on the next launch of this screen.
       SharedPreferences.Editor editor = getSharedPreferences("prefName", MODE_PRIVATE).edit();
        editor.putString("adsOFF", "True");
        editor.apply();
        StartScreen.adsEnabled = false;
        // Starting StartScreen and then calling finish() leaves this screen closed once the
        // purchase is handled.
        Intent intent = new Intent(matrixCalculator.this, StartScreen.class);
        startActivity(intent);
        finish();
    }
	/**
	 * Shrinks the bottom grid by one row, stopping at 1: there is no case for 1, so a click at one
	 * row leaves botHeight unchanged. Reaching one row shows the botWidthMinus2 button and hides
	 * FBot, the same state updateHeightButtons produces. It ends in calculate, which redraws and
	 * saves the new size.
	 */
	public void btnBotHeightMinusClick(View v)
    {
        Button btn = (Button) findViewById(R.id.botWidthMinus2);
        LinearLayout layout = (LinearLayout) findViewById(R.id.FBot);
        switch(botHeight)
        {
            case 5:
            botHeight=4;
            break;
            case 4:
            botHeight=3;
            break;
            case 3:
            botHeight=2;
            break;
            case 2:
            botHeight=1;
            btn.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            break;
        }
        calculate();
    }
    /**
     * Grows the bottom grid by one row up to 5; at 5 no case matches and the height stays. The
     * button and layout swap runs before the switch for any starting height, because any height
     * after a plus click is at least 2.
     */
    public void btnBotHeightPlusClick(View v)
    {
        Button btn = (Button) findViewById(R.id.botWidthMinus2);
        LinearLayout layout = (LinearLayout) findViewById(R.id.FBot);
        btn.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        switch(botHeight)
        {
            case 1:
            botHeight=2;
            break;
            case 2:
            botHeight=3;
            break;
            case 3:
            botHeight=4;
            break;
            case 4:
            botHeight=5;
            break;
        }
        calculate();
    }
   /**
    * Removes one bottom column, down to 1, then recalculates. Narrowing can break a size check:
    * with operationType 0 and both grids 3 by 3, one click makes the bottom 3 rows by 2 columns
    * and isSameSize fails, so the error replaces the results.
    */
   public void btnBotWidthMinusClick(View v)
    {
        switch(botWidth)
        {
            case 5:
            botWidth=4;
            break;
            case 4:
            botWidth=3;
            break;
            case 3:
            botWidth=2;
            break;
            case 2:
            botWidth=1;
            break;
        }
        calculate();
    }
    /**
     * Adds one bottom column up to 5, then recalculates and saves through calculate.
     */
    public void btnBotWidthPlusClick(View v)
    {
        switch(botWidth)
        {
            case 1:
            botWidth=2;
            break;
            case 2:
            botWidth=3;
            break;
            case 3:
            botWidth=4;
            break;
            case 4:
            botWidth=5;
            break;
        }
        calculate();
    }
    /**
     * Top-grid counterpart of btnBotHeightMinusClick, using the topWidthMinus2 button and the FTop
     * layout.
     */
    public void btnTopHeightMinusClick(View v)
    {
        Button btn = (Button) findViewById(R.id.topWidthMinus2);
        LinearLayout layout = (LinearLayout) findViewById(R.id.FTop);
        switch(topHeight)
        {
            case 5:
            topHeight=4;
            break;
            case 4:
            topHeight=3;
            break;
            case 3:
            topHeight=2;
            break;
            case 2:
            topHeight=1;
            btn.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            break;
        }
        calculate();
    }
    /**
     * Top-grid counterpart of btnBotHeightPlusClick, with the same swap before the switch.
     */
    public void btnTopHeightPlusClick(View v)
    {
        Button btn = (Button) findViewById(R.id.topWidthMinus2);
        LinearLayout layout = (LinearLayout) findViewById(R.id.FTop);
        btn.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        switch(topHeight)
        {
            case 1:
            topHeight=2;
            break;
            case 2:
            topHeight=3;
            break;
            case 3:
            topHeight=4;
            break;
            case 4:
            topHeight=5;
            break;
        }
        calculate();
    }
   /**
    * Removes one top column down to 1. In multiply mode topWidth must equal botHeight, so this can
    * turn a valid product into the columns-versus-rows error.
    */
   public void btnTopWidthMinusClick(View v)
    {
        switch(topWidth)
        {
            case 5:
            topWidth=4;
            break;
            case 4:
            topWidth=3;
            break;
            case 3:
            topWidth=2;
            break;
            case 2:
            topWidth=1;
            break;
        }
        calculate();
    }
	/**
	 * Starts the purchase flow for the remove-ads product. The result comes back through
	 * onActivityResult and then the onProductPurchased callback.
	 */
	public void buyRemoveAds(View v)
    {
        // Uses the processor held by StartScreen rather than one of its own, so that processor
        // must exist when this button is clicked.
        StartScreen.billingProcessor.purchase(this, "matrix_calculator_remove_ads");
    }

    @Override
    public void onBillingInitialized() 
    {
    }
    
    @Override
    public void onPurchaseHistoryRestored() 
    {
    }
	/**
	 * Hands the activity result to the billing processor first; handleActivityResult returns true
	 * when it consumed the result, and only otherwise does the default handling run.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (!StartScreen.billingProcessor.handleActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Closes the screen; edits typed since the last calculate are not saved by this path.
	 */
	public void onBtnBackClick(View v)
	{
		finish();
	}
	/**
	 * Saving right after the reset overwrites both cell files, so the next visit restores every
	 * cell as 0.0 instead of the old values. The sizes are saved unchanged.
	 */
	public void onBtnResetClick(View v)
	{
		resetAll();
		saveAll();
	}
	/**
	 * Recomputes from the current fields and then offers an interstitial. An exception escaping
	 * either step resets both grids and the result, but not the sizes, so a failure ends with
	 * blank grids and zero results.
	 */
	public void onBtnSolveClick(View v)
	{

		try
		{
			calculate();
            showAd();
		}
		catch (Exception e)
		{
			resetAll();
		}

	}
    /**
     * Adds one top column up to 5 and recalculates.
     */
    public void btnTopWidthPlusClick(View v)
    {
        switch(topWidth)
        {
            case 1:
            topWidth=2;
            break;
            case 2:
            topWidth=3;
            break;
            case 3:
            topWidth=4;
            break;
            case 4:
            topWidth=5;
            break;
        }
        calculate();
    }
	/**
	 * Builds the screen in this order: layout, ad preference, banner, ad box, then init. The
	 * layout must be set first because every later step finds views by id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basecalculator);

		// The stored flag overrides StartScreen.adsEnabled only when it is exactly "True", the
		// value onProductPurchased writes; any other stored text leaves the flag as it was.
		SharedPreferences settings = getSharedPreferences("prefName", MODE_PRIVATE); 
        if(settings.getString("adsOFF", "").length() > 0)
        {
            if(settings.getString("adsOFF", "").equals("True"))
            {
                StartScreen.adsEnabled=false;
            }
        }
        // The banner is requested only while ads are on; with them off the AdView stays in the
        // layout but is never loaded.
        if(StartScreen.adsEnabled)
        {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                .build();
            mAdView.loadAd(adRequest);
        }
    // Runs after the flag check, so a purchase made earlier already gives the remove-ads box its
    // height-0 parameters.
    updateAdLayout();
        // Any exception from restoring or computing is caught here, so startup goes on with
        // whatever state init had reached.
        try
		{
			init();
		}
		catch (Exception e)
		{}


	}
    /**
     * Releases the billing processor held statically by StartScreen when this screen is destroyed;
     * the null check covers runs where it was never created.
     */
    @Override
    public void onDestroy()
    {
        if(StartScreen.billingProcessor != null)
        {
            StartScreen.billingProcessor.release();
        }
        super.onDestroy();
    }
	/**
	 * Cell-by-cell sum over the top grid's size, valid because calculate calls it only after
	 * isSameSize succeeds. Example: 1.5 in a top cell and 2 in the matching bottom cell give 3.5.
	 */
	public void add()
	{
		clearResult();
		for (int x = 0; x < topWidth; x++)
		{
			for (int y = 0; y < topHeight; y++)
			{
				resultMatrix[y][x] = topMatrix[y][x] + botMatrix[y][x];
				resultSet[y][x]=true;
			}
		}
	}
	/**
	 * Passes when both dimensions match. Besides returning the verdict it sets errorMessage and
	 * shows or hides the errors2 box, so calling it also changes what the next updateErrorView
	 * draws.
	 */
	public boolean isSameSize()
	{
        LinearLayout errorLayout = (LinearLayout) findViewById(R.id.errors2);
		if (topWidth == botWidth && topHeight == botHeight)
		{
			errorMessage = "0";
            errorLayout.setVisibility(View.GONE);
			return true;
		}
		else
		{
			// This text is shown as it stands by updateErrorView, in place of the results.
			errorMessage = "Matrix's must be the same size";
            errorLayout.setVisibility(View.VISIBLE);
			return false;
		}
	}

	public boolean canDivide()
	{
        
		return true;
	}
	/**
	 * Re-runs the check for the current operation only for its side effects on errorMessage and
	 * errors2; the return values are dropped. Operations 0 and 1 share the same-size check, 2 uses
	 * the multiply check, and any other code leaves errorMessage as the last check set it.
	 */
	public void updateValidation()
	{
		switch( StartScreen.operationType)
		{
			case 0:
			case 1:
			isSameSize();
			break;
			case 2:
			isMultiplicable();
			break;
		}
	}
	/**
	 * Checks that the top grid's column count equals the bottom grid's row count, the condition
	 * for multiply. Example: top 2 rows by 3 columns with bottom 3 by 4 passes and yields 2 by 4,
	 * while top 2 by 3 with bottom 2 by 3 fails. Like isSameSize, it also sets errorMessage and
	 * errors2.
	 */
	public boolean isMultiplicable()
	{
        LinearLayout errorLayout = (LinearLayout) findViewById(R.id.errors2);
		if (topWidth == botHeight)
		{
			errorMessage = "0";
            errorLayout.setVisibility(View.GONE);
			return true;
		}
		else
		{
			errorMessage = "Number of columns in the first matrix should be equal to the number of rows in the second matrix";
            errorLayout.setVisibility(View.VISIBLE);
			return false;
		}
	}

	/**
	 * Writes all 25 result values as Double text, such as 11.0, whichever cells are shown;
	 * visibility comes from updateResultViews. After a failed check or a reset every cell reads
	 * 0.0.
	 */
	public void updateResultViewsText()
	{
		TextView answer11 = (TextView) findViewById(R.id.r11);
		TextView answer12 = (TextView) findViewById(R.id.r12);
		TextView answer13 = (TextView) findViewById(R.id.r13);
		TextView answer14 = (TextView) findViewById(R.id.r14);
		TextView answer15 = (TextView) findViewById(R.id.r15);
		
		TextView answer21 = (TextView) findViewById(R.id.r21);
		TextView answer22 = (TextView) findViewById(R.id.r22);
		TextView answer23 = (TextView) findViewById(R.id.r23);
		TextView answer24 = (TextView) findViewById(R.id.r24);
		TextView answer25 = (TextView) findViewById(R.id.r25);
		
		TextView answer31 = (TextView) findViewById(R.id.r31);
		TextView answer32 = (TextView) findViewById(R.id.r32);
		TextView answer33 = (TextView) findViewById(R.id.r33);
		TextView answer34 = (TextView) findViewById(R.id.r34);
		TextView answer35 = (TextView) findViewById(R.id.r35);
		
		TextView answer41 = (TextView) findViewById(R.id.r41);
		TextView answer42 = (TextView) findViewById(R.id.r42);
		TextView answer43 = (TextView) findViewById(R.id.r43);
		TextView answer44 = (TextView) findViewById(R.id.r44);
		TextView answer45 = (TextView) findViewById(R.id.r45);
		
		TextView answer51 = (TextView) findViewById(R.id.r51);
		TextView answer52 = (TextView) findViewById(R.id.r52);
		TextView answer53 = (TextView) findViewById(R.id.r53);
		TextView answer54 = (TextView) findViewById(R.id.r54);
		TextView answer55 = (TextView) findViewById(R.id.r55);
		
		// View rRC gets resultMatrix[R-1][C-1], the same pairing updateResultViews uses for the
		// flags.
		answer11.setText(String.valueOf(resultMatrix[0][0]));
		answer12.setText(String.valueOf(resultMatrix[0][1]));
		answer13.setText(String.valueOf(resultMatrix[0][2]));
		answer14.setText(String.valueOf(resultMatrix[0][3]));
		answer15.setText(String.valueOf(resultMatrix[0][4]));
		
		answer21.setText(String.valueOf(resultMatrix[1][0]));
		answer22.setText(String.valueOf(resultMatrix[1][1]));
		answer23.setText(String.valueOf(resultMatrix[1][2]));
		answer24.setText(String.valueOf(resultMatrix[1][3]));
		answer25.setText(String.valueOf(resultMatrix[1][4]));
		
		answer31.setText(String.valueOf(resultMatrix[2][0]));
		answer32.setText(String.valueOf(resultMatrix[2][1]));
		answer33.setText(String.valueOf(resultMatrix[2][2]));
		answer34.setText(String.valueOf(resultMatrix[2][3]));
		answer35.setText(String.valueOf(resultMatrix[2][4]));
		
		answer41.setText(String.valueOf(resultMatrix[3][0]));
		answer42.setText(String.valueOf(resultMatrix[3][1]));
		answer43.setText(String.valueOf(resultMatrix[3][2]));
		answer44.setText(String.valueOf(resultMatrix[3][3]));
		answer45.setText(String.valueOf(resultMatrix[3][4]));
		
		answer51.setText(String.valueOf(resultMatrix[4][0]));
		answer52.setText(String.valueOf(resultMatrix[4][1]));
		answer53.setText(String.valueOf(resultMatrix[4][2]));
		answer54.setText(String.valueOf(resultMatrix[4][3]));
		answer55.setText(String.valueOf(resultMatrix[4][4]));
	}
	public void divide()
	{}
	/**
	 * Parses every bottom field into botMatrix, active or not. A field counts as zero when it is
	 * empty or holds only "." or "-", which Double.valueOf would reject. Example: "-2.5" becomes
	 * -2.5, while "-" and "" become 0.0. Other text it cannot parse throws, and the catch resets
	 * both grids and the result, so cells read before the failure are lost too.
	 */
	public void readBotMatrix()
	{
		try
		{
			TextView edittxtA1 =(TextView) findViewById(R.id.edittxt2A1);
			TextView edittxtA2 =(TextView) findViewById(R.id.edittxt2A2);
			TextView edittxtA3 =(TextView) findViewById(R.id.edittxt2A3);
			TextView edittxtA4 =(TextView) findViewById(R.id.edittxt2A4);
			TextView edittxtA5 =(TextView) findViewById(R.id.edittxt2A5);

			TextView edittxtB1 =(TextView) findViewById(R.id.edittxt2B1);
			TextView edittxtB2 =(TextView) findViewById(R.id.edittxt2B2);
			TextView edittxtB3 =(TextView) findViewById(R.id.edittxt2B3);
			TextView edittxtB4 =(TextView) findViewById(R.id.edittxt2B4);
			TextView edittxtB5 =(TextView) findViewById(R.id.edittxt2B5);

			TextView edittxtC1 =(TextView) findViewById(R.id.edittxt2C1);
			TextView edittxtC2 =(TextView) findViewById(R.id.edittxt2C2);
			TextView edittxtC3 =(TextView) findViewById(R.id.edittxt2C3);
			TextView edittxtC4 =(TextView) findViewById(R.id.edittxt2C4);
			TextView edittxtC5 =(TextView) findViewById(R.id.edittxt2C5);

			TextView edittxtD1 =(TextView) findViewById(R.id.edittxt2D1);
			TextView edittxtD2 =(TextView) findViewById(R.id.edittxt2D2);
			TextView edittxtD3 =(TextView) findViewById(R.id.edittxt2D3);
			TextView edittxtD4 =(TextView) findViewById(R.id.edittxt2D4);
			TextView edittxtD5 =(TextView) findViewById(R.id.edittxt2D5);

			TextView edittxtE1 =(TextView) findViewById(R.id.edittxt2E1);
			TextView edittxtE2 =(TextView) findViewById(R.id.edittxt2E2);
			TextView edittxtE3 =(TextView) findViewById(R.id.edittxt2E3);
			TextView edittxtE4 =(TextView) findViewById(R.id.edittxt2E4);
			TextView edittxtE5 =(TextView) findViewById(R.id.edittxt2E5);



			// Field A1 is column A, row 1, so it fills botMatrix[0][0]; the same letter-to-column,
			// digit-to-row mapping holds for all 25 blocks.
			if (edittxtA1.getText().length() > 0 && !edittxtA1.getText().toString().equals(".") && !edittxtA1.getText().toString().equals("-"))
			{
				botMatrix[0][0] = Double.valueOf(edittxtA1.getText().toString());
			}
			else
			{
				botMatrix[0][0] = 0.0;
			}
			if (edittxtA2.getText().length() > 0 && !edittxtA2.getText().toString().equals(".") && !edittxtA2.getText().toString().equals("-"))
			{
				botMatrix[1][0] = Double.valueOf(edittxtA2.getText().toString());
			}
			else
			{
				botMatrix[1][0] = 0.0;
			}
			if (edittxtA3.getText().length() > 0 && !edittxtA3.getText().toString().equals(".") && !edittxtA3.getText().toString().equals("-"))
			{
				botMatrix[2][0] = Double.valueOf(edittxtA3.getText().toString());
			}
			else
			{
				botMatrix[2][0] = 0.0;
			}
			if (edittxtA4.getText().length() > 0 && !edittxtA4.getText().toString().equals(".") && !edittxtA4.getText().toString().equals("-"))
			{
				botMatrix[3][0] = Double.valueOf(edittxtA4.getText().toString());
			}
			else
			{
				botMatrix[3][0] = 0.0;
			}
			if (edittxtA5.getText().length() > 0 && !edittxtA5.getText().toString().equals(".") && !edittxtA5.getText().toString().equals("-"))
			{
				botMatrix[4][0] = Double.valueOf(edittxtA5.getText().toString());
			}
			else
			{
				botMatrix[4][0] = 0.0;
			}

			if (edittxtB1.getText().length() > 0 && !edittxtB1.getText().toString().equals(".") && !edittxtB1.getText().toString().equals("-"))
			{
				botMatrix[0][1] = Double.valueOf(edittxtB1.getText().toString());
			}
			else
			{
				botMatrix[0][1] = 0.0;
			}
			if (edittxtB2.getText().length() > 0 && !edittxtB2.getText().toString().equals(".") && !edittxtB2.getText().toString().equals("-"))
			{
				botMatrix[1][1] = Double.valueOf(edittxtB2.getText().toString());
			}
			else
			{
				botMatrix[1][1] = 0.0;
			}
			if (edittxtB3.getText().length() > 0 && !edittxtB3.getText().toString().equals(".") && !edittxtB3.getText().toString().equals("-"))
			{
				botMatrix[2][1] = Double.valueOf(edittxtB3.getText().toString());
			}
			else
			{
				botMatrix[2][1] = 0.0;
			}
			if (edittxtB4.getText().length() > 0 && !edittxtB4.getText().toString().equals(".") && !edittxtB4.getText().toString().equals("-"))
			{
				botMatrix[3][1] = Double.valueOf(edittxtB4.getText().toString());
			}
			else
			{
				botMatrix[3][1] = 0.0;
			}
			if (edittxtB5.getText().length() > 0 && !edittxtB5.getText().toString().equals(".") && !edittxtB5.getText().toString().equals("-"))
			{
				botMatrix[4][1] = Double.valueOf(edittxtB5.getText().toString());
			}
			else
			{
				botMatrix[4][1] = 0.0;
			}

			if (edittxtC1.getText().length() > 0 && !edittxtC1.getText().toString().equals(".") && !edittxtC1.getText().toString().equals("-"))
			{
				botMatrix[0][2] = Double.valueOf(edittxtC1.getText().toString());
			}
			else
			{
				botMatrix[0][2] = 0.0;
			}
			if (edittxtC2.getText().length() > 0 && !edittxtC2.getText().toString().equals(".") && !edittxtC2.getText().toString().equals("-"))
			{
				botMatrix[1][2] = Double.valueOf(edittxtC2.getText().toString());
			}
			else
			{
				botMatrix[1][2] = 0.0;
			}
			if (edittxtC3.getText().length() > 0 && !edittxtC3.getText().toString().equals(".") && !edittxtC3.getText().toString().equals("-"))
			{
				botMatrix[2][2] = Double.valueOf(edittxtC3.getText().toString());
			}
			else
			{
				botMatrix[2][2] = 0.0;
			}
			if (edittxtC4.getText().length() > 0 && !edittxtC4.getText().toString().equals(".") && !edittxtC4.getText().toString().equals("-"))
			{
				botMatrix[3][2] = Double.valueOf(edittxtC4.getText().toString());
			}
			else
			{
				botMatrix[3][2] = 0.0;
			}
			if (edittxtC5.getText().length() > 0 && !edittxtC5.getText().toString().equals(".") && !edittxtC5.getText().toString().equals("-"))
			{
				botMatrix[4][2] = Double.valueOf(edittxtC5.getText().toString());
			}
			else
			{
				botMatrix[4][2] = 0.0;
			}

			if (edittxtD1.getText().length() > 0 && !edittxtD1.getText().toString().equals(".") && !edittxtD1.getText().toString().equals("-"))
			{
				botMatrix[0][3] = Double.valueOf(edittxtD1.getText().toString());
			}
			else
			{
				botMatrix[0][3] = 0.0;
			}
			if (edittxtD2.getText().length() > 0 && !edittxtD2.getText().toString().equals(".") && !edittxtD2.getText().toString().equals("-"))
			{
				botMatrix[1][3] = Double.valueOf(edittxtD2.getText().toString());
			}
			else
			{
				botMatrix[1][3] = 0.0;
			}
			if (edittxtD3.getText().length() > 0 && !edittxtD3.getText().toString().equals(".") && !edittxtD3.getText().toString().equals("-"))
			{
				botMatrix[2][3] = Double.valueOf(edittxtD3.getText().toString());
			}
			else
			{
				botMatrix[2][3] = 0.0;
			}
			if (edittxtD4.getText().length() > 0 && !edittxtD4.getText().toString().equals(".") && !edittxtD4.getText().toString().equals("-"))
			{
				botMatrix[3][3] = Double.valueOf(edittxtD4.getText().toString());
			}
			else
			{
				botMatrix[3][3] = 0.0;
			}
			if (edittxtD5.getText().length() > 0 && !edittxtD5.getText().toString().equals(".") && !edittxtD5.getText().toString().equals("-"))
			{
				botMatrix[4][3] = Double.valueOf(edittxtD5.getText().toString());
			}
			else
			{
				botMatrix[4][3] = 0.0;
			}

			if (edittxtE1.getText().length() > 0 && !edittxtE1.getText().toString().equals(".") && !edittxtE1.getText().toString().equals("-"))
			{
				botMatrix[0][4] = Double.valueOf(edittxtE1.getText().toString());
			}
			else
			{
				botMatrix[0][4] = 0.0;
			}
			if (edittxtE2.getText().length() > 0 && !edittxtE2.getText().toString().equals(".") && !edittxtE2.getText().toString().equals("-"))
			{
				botMatrix[1][4] = Double.valueOf(edittxtE2.getText().toString());
			}
			else
			{
				botMatrix[1][4] = 0.0;
			}
			if (edittxtE3.getText().length() > 0 && !edittxtE3.getText().toString().equals(".") && !edittxtE3.getText().toString().equals("-"))
			{
				botMatrix[2][4] = Double.valueOf(edittxtE3.getText().toString());
			}
			else
			{
				botMatrix[2][4] = 0.0;
			}
			if (edittxtE4.getText().length() > 0 && !edittxtE4.getText().toString().equals(".") && !edittxtE4.getText().toString().equals("-"))
			{
				botMatrix[3][4] = Double.valueOf(edittxtE4.getText().toString());
			}
			else
			{
				botMatrix[3][4] = 0.0;
			}
			if (edittxtE5.getText().length() > 0 && !edittxtE5.getText().toString().equals(".") && !edittxtE5.getText().toString().equals("-"))
			{
				botMatrix[4][4] = Double.valueOf(edittxtE5.getText().toString());
			}
			else
			{
				botMatrix[4][4] = 0.0;
			}
        
        }
        catch(Exception e)
        {
            // A failure clears both matrices, all 50 fields and the result, not just this grid;
            // readAndSaveInputs then carries on and saves the zeros.
            resetAll();
        }

	}
	/**
	 * Loads both arrays from the fields and then saves them along with the sizes. The order
	 * matters: saving first would persist the previous values. If readTopMatrix fails and resets,
	 * readBotMatrix then reads the blanked fields as zeros.
	 */
	public void readAndSaveInputs()
	{
		readTopMatrix();
        readBotMatrix();
        saveAll();
    }
	/**
	 * Top-grid twin of readBotMatrix, with the same zero rules and the same full reset on a parse
	 * failure.
	 */
	public void readTopMatrix()
	{
		try
		{

			TextView edittxtA1 =(TextView) findViewById(R.id.edittxtA1);
			TextView edittxtA2 =(TextView) findViewById(R.id.edittxtA2);
			TextView edittxtA3 =(TextView) findViewById(R.id.edittxtA3);
			TextView edittxtA4 =(TextView) findViewById(R.id.edittxtA4);
			TextView edittxtA5 =(TextView) findViewById(R.id.edittxtA5);

			TextView edittxtB1 =(TextView) findViewById(R.id.edittxtB1);
			TextView edittxtB2 =(TextView) findViewById(R.id.edittxtB2);
			TextView edittxtB3 =(TextView) findViewById(R.id.edittxtB3);
			TextView edittxtB4 =(TextView) findViewById(R.id.edittxtB4);
			TextView edittxtB5 =(TextView) findViewById(R.id.edittxtB5);

			TextView edittxtC1 =(TextView) findViewById(R.id.edittxtC1);
			TextView edittxtC2 =(TextView) findViewById(R.id.edittxtC2);
			TextView edittxtC3 =(TextView) findViewById(R.id.edittxtC3);
			TextView edittxtC4 =(TextView) findViewById(R.id.edittxtC4);
			TextView edittxtC5 =(TextView) findViewById(R.id.edittxtC5);

			TextView edittxtD1 =(TextView) findViewById(R.id.edittxtD1);
			TextView edittxtD2 =(TextView) findViewById(R.id.edittxtD2);
			TextView edittxtD3 =(TextView) findViewById(R.id.edittxtD3);
			TextView edittxtD4 =(TextView) findViewById(R.id.edittxtD4);
			TextView edittxtD5 =(TextView) findViewById(R.id.edittxtD5);

			TextView edittxtE1 =(TextView) findViewById(R.id.edittxtE1);
			TextView edittxtE2 =(TextView) findViewById(R.id.edittxtE2);
			TextView edittxtE3 =(TextView) findViewById(R.id.edittxtE3);
			TextView edittxtE4 =(TextView) findViewById(R.id.edittxtE4);
			TextView edittxtE5 =(TextView) findViewById(R.id.edittxtE5);


			// Field A1 fills topMatrix[0][0], by the same column-letter, row-digit mapping as the
			// bottom grid.
			if (edittxtA1.getText().length() > 0 && !edittxtA1.getText().toString().equals(".") && !edittxtA1.getText().toString().equals("-"))
			{
				topMatrix[0][0] = Double.valueOf(edittxtA1.getText().toString());
			}
			else
			{
				topMatrix[0][0] = 0.0;
			}
			if (edittxtA2.getText().length() > 0 && !edittxtA2.getText().toString().equals(".") && !edittxtA2.getText().toString().equals("-"))
			{
				topMatrix[1][0] = Double.valueOf(edittxtA2.getText().toString());
			}
			else
			{
				topMatrix[1][0] = 0.0;
			}
			if (edittxtA3.getText().length() > 0 && !edittxtA3.getText().toString().equals(".") && !edittxtA3.getText().toString().equals("-"))
			{
				topMatrix[2][0] = Double.valueOf(edittxtA3.getText().toString());
			}
			else
			{
				topMatrix[2][0] = 0.0;
			}
			if (edittxtA4.getText().length() > 0 && !edittxtA4.getText().toString().equals(".") && !edittxtA4.getText().toString().equals("-"))
			{
				topMatrix[3][0] = Double.valueOf(edittxtA4.getText().toString());
			}
			else
			{
				topMatrix[3][0] = 0.0;
			}
			if (edittxtA5.getText().length() > 0 && !edittxtA5.getText().toString().equals(".") && !edittxtA5.getText().toString().equals("-"))
			{
				topMatrix[4][0] = Double.valueOf(edittxtA5.getText().toString());
			}
			else
			{
				topMatrix[4][0] = 0.0;
			}

			if (edittxtB1.getText().length() > 0 && !edittxtB1.getText().toString().equals(".") && !edittxtB1.getText().toString().equals("-"))
			{
				topMatrix[0][1] = Double.valueOf(edittxtB1.getText().toString());
			}
			else
			{
				topMatrix[0][1] = 0.0;
			}
			if (edittxtB2.getText().length() > 0 && !edittxtB2.getText().toString().equals(".") && !edittxtB2.getText().toString().equals("-"))
			{
				topMatrix[1][1] = Double.valueOf(edittxtB2.getText().toString());
			}
			else
			{
				topMatrix[1][1] = 0.0;
			}
			if (edittxtB3.getText().length() > 0 && !edittxtB3.getText().toString().equals(".") && !edittxtB3.getText().toString().equals("-"))
			{
				topMatrix[2][1] = Double.valueOf(edittxtB3.getText().toString());
			}
			else
			{
				topMatrix[2][1] = 0.0;
			}
			if (edittxtB4.getText().length() > 0 && !edittxtB4.getText().toString().equals(".") && !edittxtB4.getText().toString().equals("-"))
			{
				topMatrix[3][1] = Double.valueOf(edittxtB4.getText().toString());
			}
			else
			{
				topMatrix[3][1] = 0.0;
			}
			if (edittxtB5.getText().length() > 0 && !edittxtB5.getText().toString().equals(".") && !edittxtB5.getText().toString().equals("-"))
			{
				topMatrix[4][1] = Double.valueOf(edittxtB5.getText().toString());
			}
			else
			{
				topMatrix[4][1] = 0.0;
			}

			if (edittxtC1.getText().length() > 0 && !edittxtC1.getText().toString().equals(".") && !edittxtC1.getText().toString().equals("-"))
			{
				topMatrix[0][2] = Double.valueOf(edittxtC1.getText().toString());
			}
			else
			{
				topMatrix[0][2] = 0.0;
			}
			if (edittxtC2.getText().length() > 0 && !edittxtC2.getText().toString().equals(".") && !edittxtC2.getText().toString().equals("-"))
			{
				topMatrix[1][2] = Double.valueOf(edittxtC2.getText().toString());
			}
			else
			{
				topMatrix[1][2] = 0.0;
			}
			if (edittxtC3.getText().length() > 0 && !edittxtC3.getText().toString().equals(".") && !edittxtC3.getText().toString().equals("-"))
			{
				topMatrix[2][2] = Double.valueOf(edittxtC3.getText().toString());
			}
			else
			{
				topMatrix[2][2] = 0.0;
			}
			if (edittxtC4.getText().length() > 0 && !edittxtC4.getText().toString().equals(".") && !edittxtC4.getText().toString().equals("-"))
			{
				topMatrix[3][2] = Double.valueOf(edittxtC4.getText().toString());
			}
			else
			{
				topMatrix[3][2] = 0.0;
			}
			if (edittxtC5.getText().length() > 0 && !edittxtC5.getText().toString().equals(".") && !edittxtC5.getText().toString().equals("-"))
			{
				topMatrix[4][2] = Double.valueOf(edittxtC5.getText().toString());
			}
			else
			{
				topMatrix[4][2] = 0.0;
			}

			if (edittxtD1.getText().length() > 0 && !edittxtD1.getText().toString().equals(".") && !edittxtD1.getText().toString().equals("-"))
			{
				topMatrix[0][3] = Double.valueOf(edittxtD1.getText().toString());
			}
			else
			{
				topMatrix[0][3] = 0.0;
			}
			if (edittxtD2.getText().length() > 0 && !edittxtD2.getText().toString().equals(".") && !edittxtD2.getText().toString().equals("-"))
			{
				topMatrix[1][3] = Double.valueOf(edittxtD2.getText().toString());
			}
			else
			{
				topMatrix[1][3] = 0.0;
			}
			if (edittxtD3.getText().length() > 0 && !edittxtD3.getText().toString().equals(".") && !edittxtD3.getText().toString().equals("-"))
			{
				topMatrix[2][3] = Double.valueOf(edittxtD3.getText().toString());
			}
			else
			{
				topMatrix[2][3] = 0.0;
			}
			if (edittxtD4.getText().length() > 0 && !edittxtD4.getText().toString().equals(".") && !edittxtD4.getText().toString().equals("-"))
			{
				topMatrix[3][3] = Double.valueOf(edittxtD4.getText().toString());
			}
			else
			{
				topMatrix[3][3] = 0.0;
			}
			if (edittxtD5.getText().length() > 0 && !edittxtD5.getText().toString().equals(".") && !edittxtD5.getText().toString().equals("-"))
			{
				topMatrix[4][3] = Double.valueOf(edittxtD5.getText().toString());
			}
			else
			{
				topMatrix[4][3] = 0.0;
			}

			if (edittxtE1.getText().length() > 0 && !edittxtE1.getText().toString().equals(".") && !edittxtE1.getText().toString().equals("-"))
			{
				topMatrix[0][4] = Double.valueOf(edittxtE1.getText().toString());
			}
			else
			{
				topMatrix[0][4] = 0.0;
			}
			if (edittxtE2.getText().length() > 0 && !edittxtE2.getText().toString().equals(".") && !edittxtE2.getText().toString().equals("-"))
			{
				topMatrix[1][4] = Double.valueOf(edittxtE2.getText().toString());
			}
			else
			{
				topMatrix[1][4] = 0.0;
			}
			if (edittxtE3.getText().length() > 0 && !edittxtE3.getText().toString().equals(".") && !edittxtE3.getText().toString().equals("-"))
			{
				topMatrix[2][4] = Double.valueOf(edittxtE3.getText().toString());
			}
			else
			{
				topMatrix[2][4] = 0.0;
			}
			if (edittxtE4.getText().length() > 0 && !edittxtE4.getText().toString().equals(".") && !edittxtE4.getText().toString().equals("-"))
			{
				topMatrix[3][4] = Double.valueOf(edittxtE4.getText().toString());
			}
			else
			{
				topMatrix[3][4] = 0.0;
			}
			if (edittxtE5.getText().length() > 0 && !edittxtE5.getText().toString().equals(".") && !edittxtE5.getText().toString().equals("-"))
			{
				topMatrix[4][4] = Double.valueOf(edittxtE5.getText().toString());
			}
			else
			{
				topMatrix[4][4] = 0.0;
			}
        
        }
        catch(Exception e)
        {
            // A failure here also blanks the bottom fields before readBotMatrix runs, so both
            // grids come out as zeros.
            resetAll();
        }

	}

	/**
	 * Startup sequence. clearResult comes first because loadSetup ends in updateLayout, which
	 * unboxes every resultSet flag, and those are null until cleared. Sizes load before cells, and
	 * both loaders fill the fields, which calculate then reads back, saves and solves, so the
	 * screen opens showing a result.
	 */
	public void init()
	{
		clearResult();
        loadSetup();
		loadTopMatrix();
		loadBotMatrix();
		
		// calculate reads the fields the loaders just filled, so cells never saved before come in
		// as 0.0 from their empty fields.
		calculate();
	}
}
