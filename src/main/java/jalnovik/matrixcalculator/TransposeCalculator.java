/*
 * Transposes square matrices of size 3, 4 or 5. The user types entries into a 5-by-5 grid of text
 * fields; on solve they are parsed into values, copied with rows and columns swapped into result,
 * and written into a 5-by-5 grid of result views whose cells are shown or hidden by the visible
 * flags. values and matrixSize are stored as strings in the "transposeCalculatorSetupSave"
 * preferences. onCreate clears the grid with reset and then reloads them through restoreState,
 * which ends by solving again. matrixSize drives which inputs and results are shown, through
 * updateLayout, and the plus and minus buttons change it and re-solve. Ads and the remove-ads
 * purchase use static state held in StartScreen.
 */
package jalnovik.matrixcalculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
 * Implements the billing handler callbacks; only the purchase callback does any work.
 */
public class TransposeCalculator extends AppCompatActivity implements BillingProcessor.IBillingHandler{

	/**
	 * Indexed [row][column], where the row is the field's digit minus one and the column is its
	 * letter, with A as 0 through E as 4. For example, edittxtC2 maps to values[1][2], stored
	 * under key "12". Only indices 0 to 4 are read or written, and clearInputs zeroes just that
	 * block.
	 */
	Double[][] values = new Double[13][13];
	/**
	 * After a solve of size n, result[r][c] equals values[c][r] for r and c below n, and is 0
	 * elsewhere. result[r][c] is displayed in the view with id r, followed by r+1 and c+1, so
	 * result[0][1] goes to r12.
	 */
	float[][] result = new float[5][5];
	/**
	 * Boxed Booleans start as null, and updateCellVisibility unboxes them, so clearResults must
	 * run before the first layout update. reset in onCreate and the first step of solveTranspose
	 * both ensure this.
	 */
	Boolean[][] visible = new Boolean[5][5];
	/**
	 * Default used when no size has been saved yet.
	 */
	int matrixSize = 4;
	/**
	 * The text "0" means no error and shows the results panel; any other text is shown in the
	 * errors view in place of the results.
	 */
	String errorMessage = "0";

	//---------------------------------------------------------------------
	public void onBtnResetClick(View view) {reset();saveState();}
	//---------------------------------------------------------------------
	public void onBtnBackClick(View view) {finish();}
	//---------------------------------------------------------------------
	public void onBtnSolveClick(View view) {solveTranspose();showInterstitialAd();}
	//---------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basecalculatorone);
		SharedPreferences prefs = getSharedPreferences("prefName", MODE_PRIVATE);
		// Only the exact text "True", which onProductPurchased writes, turns ads off. The static
		// flag is set before the banner load and updateAdLayout below, because both read it.
		if (prefs.getString("adsOFF", "").length() >0) {if (prefs.getString("adsOFF", "").equals("True")) {StartScreen.adsEnabled = false;}}
		if (StartScreen.adsEnabled) {AdView mAdView = (AdView) findViewById(R.id.adView);AdRequest adRequest = new AdRequest.Builder().build();mAdView.loadAd(adRequest);}
		updateAdLayout();
		// The grid is cleared and every result view is filled with zeros before restoring. If the
		// restore fails partway, the screen still starts from a consistent empty state.
		reset();
		// Any exception from restoreState, such as a stored size or cell that does not parse, is
		// swallowed. The steps after the failing one are skipped, so the screen keeps the reset
		// state plus whatever had been restored before it.
		try {restoreState();}catch (Exception e){}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing library gets the result first; only results it does not handle reach the
		// default handling.
		if (!StartScreen.billingProcessor.handleActivityResult(requestCode, resultCode, data)) {super.onActivityResult(requestCode, resultCode, data);}}
	//---------------------------------------------------------------------
	public void restoreState(){
		// Clears the results first, so that updateLayout inside restoreMatrixSize hides every
		// result cell until the solve below marks them visible.
		clearResults();
		// The size is restored before the values so that the right input fields are laid out.
		restoreMatrixSize();
		restoreValues();
		// solveTranspose re-reads the text fields rather than the array. That is why restoreValues
		// writes each restored value into its field before this call.
		solveTranspose();
	}
	//---------------------------------------------------------------------
	public void saveState(){
		// Saves the values array as last parsed, not the current text of the fields.
		saveValues();
		saveMatrixSize();
	}
	//---------------------------------------------------------------------
	public void restoreMatrixSize(){
		SharedPreferences prefs = getSharedPreferences("transposeCalculatorSetupSave", MODE_PRIVATE);
		// When no size is stored, matrixSize keeps its current value.
		if (prefs.getString("matrixSize", "").length() > 0)
		{
			// Integer.valueOf throws NumberFormatException on non-integer text; the exception
			// propagates to the caller.
			matrixSize = Integer.valueOf(prefs.getString("matrixSize", ""));
		}
		// updateLayout also writes the size back to preferences.
		updateLayout();
	}
	//---------------------------------------------------------------------
	public void saveMatrixSize(){
		SharedPreferences prefs = getSharedPreferences("transposeCalculatorSetupSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("matrixSize", String.valueOf(matrixSize));
		editor.apply();
	}
	//---------------------------------------------------------------------
	public void saveValues() {

		SharedPreferences prefs = getSharedPreferences("transposeCalculatorSetupSave", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Each key is the first index followed by the second, so "10" holds values[1][0], which is
		// field edittxtA2. All 25 cells are written whatever the matrix size, so entries hidden by
		// a smaller size survive a restart.
		editor.putString("00",String.valueOf(values[0][0]));
		editor.putString("10",String.valueOf(values[1][0]));
		editor.putString("20",String.valueOf(values[2][0]));
		editor.putString("30",String.valueOf(values[3][0]));
		editor.putString("40",String.valueOf(values[4][0]));

		editor.putString("01",String.valueOf(values[0][1]));
		editor.putString("11",String.valueOf(values[1][1]));
		editor.putString("21",String.valueOf(values[2][1]));
		editor.putString("31",String.valueOf(values[3][1]));
		editor.putString("41",String.valueOf(values[4][1]));

		editor.putString("02",String.valueOf(values[0][2]));
		editor.putString("12",String.valueOf(values[1][2]));
		editor.putString("22",String.valueOf(values[2][2]));
		editor.putString("32",String.valueOf(values[3][2]));
		editor.putString("42",String.valueOf(values[4][2]));

		editor.putString("03",String.valueOf(values[0][3]));
		editor.putString("13",String.valueOf(values[1][3]));
		editor.putString("23",String.valueOf(values[2][3]));
		editor.putString("33",String.valueOf(values[3][3]));
		editor.putString("43",String.valueOf(values[4][3]));

		editor.putString("04",String.valueOf(values[0][4]));
		editor.putString("14",String.valueOf(values[1][4]));
		editor.putString("24",String.valueOf(values[2][4]));
		editor.putString("34",String.valueOf(values[3][4]));
		editor.putString("44",String.valueOf(values[4][4]));

		// apply updates the in-memory preferences at once and writes them to disk in the
		// background.
		editor.apply();
	}
	//---------------------------------------------------------------------
	public void restoreValues(){

		SharedPreferences prefs = getSharedPreferences("transposeCalculatorSetupSave", MODE_PRIVATE);

		// A missing key leaves the cell and its field as reset left them: 0.0 and empty.
		if (prefs.getString("00", "").length() > 0)
		{
			// Double.valueOf throws on text that is not a number. That ends the method, and the
			// cells after this one are not restored.
			values[0][0] = Double.valueOf(prefs.getString("00", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtA1);
			// The field receives the Double's canonical text, so an entry typed as "2" comes back
			// as "2.0".
			txtTemp.setText(String.valueOf(values[0][0]));
		}
		if (prefs.getString("10", "").length() > 0)
		{
			values[1][0] = Double.valueOf(prefs.getString("10", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtA2);
			txtTemp.setText(String.valueOf(values[1][0]));
		}
		if (prefs.getString("20", "").length() > 0)
		{
			values[2][0] = Double.valueOf(prefs.getString("20", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtA3);
			txtTemp.setText(String.valueOf(values[2][0]));
		}
		if (prefs.getString("30", "").length() > 0)
		{
			values[3][0] = Double.valueOf(prefs.getString("30", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtA4);
			txtTemp.setText(String.valueOf(values[3][0]));
		}
		if (prefs.getString("40", "").length() > 0)
		{
			values[4][0] = Double.valueOf(prefs.getString("40", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtA5);
			txtTemp.setText(String.valueOf(values[4][0]));
		}
		if (prefs.getString("01", "").length() > 0)
		{
			values[0][1] = Double.valueOf(prefs.getString("01", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtB1);
			txtTemp.setText(String.valueOf(values[0][1]));
		}
		if (prefs.getString("11", "").length() > 0)
		{
			values[1][1] = Double.valueOf(prefs.getString("11", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtB2);
			txtTemp.setText(String.valueOf(values[1][1]));
		}
		if (prefs.getString("21", "").length() > 0)
		{
			values[2][1] = Double.valueOf(prefs.getString("21", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtB3);
			txtTemp.setText(String.valueOf(values[2][1]));
		}

		if (prefs.getString("31", "").length() > 0)
		{
			values[3][1] = Double.valueOf(prefs.getString("31", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtB4);
			txtTemp.setText(String.valueOf(values[3][1]));
		}
		if (prefs.getString("41", "").length() > 0)
		{
			values[4][1] = Double.valueOf(prefs.getString("41", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtB5);
			txtTemp.setText(String.valueOf(values[4][1]));
		}

		if (prefs.getString("02", "").length() > 0)
		{
			values[0][2] = Double.valueOf(prefs.getString("02", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtC1);
			txtTemp.setText(String.valueOf(values[0][2]));
		}
		if (prefs.getString("12", "").length() > 0)
		{
			values[1][2] = Double.valueOf(prefs.getString("12", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtC2);
			txtTemp.setText(String.valueOf(values[1][2]));
		}
		if (prefs.getString("22", "").length() > 0)
		{
			values[2][2] = Double.valueOf(prefs.getString("22", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtC3);
			txtTemp.setText(String.valueOf(values[2][2]));
		}
		if (prefs.getString("32", "").length() > 0)
		{
			values[3][2] = Double.valueOf(prefs.getString("32", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtC4);
			txtTemp.setText(String.valueOf(values[3][2]));
		}
		if (prefs.getString("42", "").length() > 0)
		{
			values[4][2] = Double.valueOf(prefs.getString("42", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtC5);
			txtTemp.setText(String.valueOf(values[4][2]));
		}

		if (prefs.getString("03", "").length() > 0)
		{
			values[0][3] = Double.valueOf(prefs.getString("03", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtD1);
			txtTemp.setText(String.valueOf(values[0][3]));
		}
		if (prefs.getString("13", "").length() > 0)
		{
			values[1][3] = Double.valueOf(prefs.getString("13", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtD2);
			txtTemp.setText(String.valueOf(values[1][3]));
		}
		if (prefs.getString("23", "").length() > 0)
		{
			values[2][3] = Double.valueOf(prefs.getString("23", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtD3);
			txtTemp.setText(String.valueOf(values[2][3]));
		}
		if (prefs.getString("33", "").length() > 0)
		{
			values[3][3] = Double.valueOf(prefs.getString("33", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtD4);
			txtTemp.setText(String.valueOf(values[3][3]));
		}
		if (prefs.getString("43", "").length() > 0)
		{
			values[4][3] = Double.valueOf(prefs.getString("43", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtD5);
			txtTemp.setText(String.valueOf(values[4][3]));
		}

		if (prefs.getString("04", "").length() > 0)
		{
			values[0][4] = Double.valueOf(prefs.getString("04", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtE1);
			txtTemp.setText(String.valueOf(values[0][4]));
		}
		if (prefs.getString("14", "").length() > 0)
		{
			values[1][4] = Double.valueOf(prefs.getString("14", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView)findViewById(R.id.edittxtE2);
			txtTemp.setText(String.valueOf(values[1][4]));
		}
		if (prefs.getString("24", "").length() > 0) {
			values[2][4] = Double.valueOf(prefs.getString("24", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView) findViewById(R.id.edittxtE3);
			txtTemp.setText(String.valueOf(values[2][4]));
		}
		if (prefs.getString("34", "").length() > 0) {
			values[3][4] = Double.valueOf(prefs.getString("34", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView) findViewById(R.id.edittxtE4);
			txtTemp.setText(String.valueOf(values[3][4]));
		}
		if (prefs.getString("44", "").length() > 0) {
			values[4][4] = Double.valueOf(prefs.getString("44", ""));
			// get the textview and change the text
			TextView txtTemp = (TextView) findViewById(R.id.edittxtE5);
			txtTemp.setText(String.valueOf(values[4][4]));
		}
	}
	//---------------------------------------------------------------------
	public void solveTranspose(){
		// Zeroes and hides every result cell so that cells outside the chosen size stay blank.
		clearResults();
		// Parses all 25 fields, including hidden ones, and saves them.
		readInputs();

				// A size other than 3, 4 or 5 matches no case, leaving every result 0 and every
				// cell hidden.
				switch (matrixSize)
				{
					case 3: transposeSize3(); break;
					case 4: transposeSize4(); break;
					case 5: transposeSize5(); break;
				}
		// Must run after the transpose, because updateCellVisibility reads the visible flags it
		// sets.
		updateLayout();
		// Writes text into all 25 result views; only visibility limits what is seen.
		showResults();
	}
	//---------------------------------------------------------------------
	public void transposeSize3()
	{
		// Swaps indices, so result[r][c] takes values[c][r]. For example, 7 typed into edittxtA2
		// (values[1][0]) lands in result[0][1] and appears in view r12. The multiplication by 1
		// unboxes the Double before the float cast, which loses precision: 16777217 becomes
		// 16777216.
		result[0][0] = (float)(values[0][0] * 1);
		result[0][1] = (float)(values[1][0] * 1);
		result[0][2] = (float)(values[2][0] * 1);

		result[1][0] = (float)(values[0][1] * 1);
		result[1][1] = (float)(values[1][1] * 1);
		result[1][2] = (float)(values[2][1] * 1);

		result[2][0] = (float)(values[0][2] * 1);
		result[2][1] = (float)(values[1][2] * 1);
		result[2][2] = (float)(values[2][2] * 1);

		// Marks only the 3-by-3 block visible; the other flags stay false from clearResults.
		for (int i =0; i<3; i++) {

			visible[0][i] = true;
			visible[1][i] = true;
			visible[2][i] = true;
		}
		// Saves again, after readInputs has already saved the same values.
		saveState();
	}
	//---------------------------------------------------------------------
	public void transposeSize4()
	{
		// Same index swap as the size-3 case, over a 4-by-4 block.
		result[0][0] = (float)(values[0][0] * 1);
		result[0][1] = (float)(values[1][0] * 1);
		result[0][2] = (float)(values[2][0] * 1);
		result[0][3] = (float)(values[3][0] * 1);

		result[1][0] = (float)(values[0][1] * 1);
		result[1][1] = (float)(values[1][1] * 1);
		result[1][2] = (float)(values[2][1] * 1);
		result[1][3] = (float)(values[3][1] * 1);

		result[2][0] = (float)(values[0][2] * 1);
		result[2][1] = (float)(values[1][2] * 1);
		result[2][2] = (float)(values[2][2] * 1);
		result[2][3] = (float)(values[3][2] * 1);

		result[3][0] = (float)(values[0][3] * 1);
		result[3][1] = (float)(values[1][3] * 1);
		result[3][2] = (float)(values[2][3] * 1);
		result[3][3] = (float)(values[3][3] * 1);

		// Rows and columns 0 to 3 become visible; row and column 4 stay hidden.
		for (int i =0; i<4; i++) {

			visible[0][i] = true;
			visible[1][i] = true;
			visible[2][i] = true;
			visible[3][i] = true;
		}

		saveState();
	}
	//---------------------------------------------------------------------
	public void transposeSize5()
	{
		// Same index swap over the full 5-by-5 block, so every cell of result is overwritten.
		result[0][0] = (float)(values[0][0] * 1);
		result[0][1] = (float)(values[1][0] * 1);
		result[0][2] = (float)(values[2][0] * 1);
		result[0][3] = (float)(values[3][0] * 1);
		result[0][4] = (float)(values[4][0] * 1);

		result[1][0] = (float)(values[0][1] * 1);
		result[1][1] = (float)(values[1][1] * 1);
		result[1][2] = (float)(values[2][1] * 1);
		result[1][3] = (float)(values[3][1] * 1);
		result[1][4] = (float)(values[4][1] * 1);

		result[2][0] = (float)(values[0][2] * 1);
		result[2][1] = (float)(values[1][2] * 1);
		result[2][2] = (float)(values[2][2] * 1);
		result[2][3] = (float)(values[3][2] * 1);
		result[2][4] = (float)(values[4][2] * 1);

		result[3][0] = (float)(values[0][3] * 1);
		result[3][1] = (float)(values[1][3] * 1);
		result[3][2] = (float)(values[2][3] * 1);
		result[3][3] = (float)(values[3][3] * 1);
		result[3][4] = (float)(values[4][3] * 1);

		result[4][0] = (float)(values[0][4] * 1);
		result[4][1] = (float)(values[1][4] * 1);
		result[4][2] = (float)(values[2][4] * 1);
		result[4][3] = (float)(values[3][4] * 1);
		result[4][4] = (float)(values[4][4] * 1);

		// Every visible flag becomes true for size 5.
		for (int i =0; i<5; i++) {

			visible[0][i] = true;
			visible[1][i] = true;
			visible[2][i] = true;
			visible[3][i] = true;
			visible[4][i] = true;
		}
		saveState();
	}
	//---------------------------------------------------------------------
	public void readInputs() {parseInputs();saveState();}
	//---------------------------------------------------------------------
	public void parseInputs(){
		// One try covers all 25 fields, so a single unparseable entry aborts the whole parse.
		try {
		// get the textview and change the text
		TextView txtA1 = (TextView)findViewById(R.id.edittxtA1);
		TextView txtA2 = (TextView)findViewById(R.id.edittxtA2);
		TextView txtA3 = (TextView)findViewById(R.id.edittxtA3);
		TextView txtA4 = (TextView)findViewById(R.id.edittxtA4);
		TextView txtA5= (TextView)findViewById(R.id.edittxtA5);

		TextView txtB1 = (TextView)findViewById(R.id.edittxtB1);
		TextView txtB2 = (TextView)findViewById(R.id.edittxtB2);
		TextView txtB3 = (TextView)findViewById(R.id.edittxtB3);
		TextView txtB4 = (TextView)findViewById(R.id.edittxtB4);
		TextView txtB5 = (TextView)findViewById(R.id.edittxtB5);

		TextView txtC1 = (TextView)findViewById(R.id.edittxtC1);
		TextView txtC2 = (TextView)findViewById(R.id.edittxtC2);
		TextView txtC3 = (TextView)findViewById(R.id.edittxtC3);
		TextView txtC4 = (TextView)findViewById(R.id.edittxtC4);
		TextView txtC5 = (TextView)findViewById(R.id.edittxtC5);

		TextView txtD1 = (TextView)findViewById(R.id.edittxtD1);
		TextView txtD2 = (TextView)findViewById(R.id.edittxtD2);
		TextView txtD3 = (TextView)findViewById(R.id.edittxtD3);
		TextView txtD4 = (TextView)findViewById(R.id.edittxtD4);
		TextView txtD5 = (TextView)findViewById(R.id.edittxtD5);

		TextView txtE1 = (TextView)findViewById(R.id.edittxtE1);
		TextView txtE2 = (TextView)findViewById(R.id.edittxtE2);
		TextView txtE3 = (TextView)findViewById(R.id.edittxtE3);
		TextView txtE4 = (TextView)findViewById(R.id.edittxtE4);
		TextView txtE5 = (TextView)findViewById(R.id.edittxtE5);

		// An empty field, or one holding only "." or "-", counts as 0.0, since those partial
		// entries would not parse. Other incomplete text such as "-." or "1e" makes Double.valueOf
		// throw and is handled by the catch below.
		if (txtA1.length()>0 && !txtA1.getText().toString().equals(".") && !txtA1.getText().toString().equals("-"))	{values[0][0] = Double.valueOf(txtA1.getText().toString());}else{values[0][0] = 0.0;}
		if (txtA2.length()>0 && !txtA2.getText().toString().equals(".") && !txtA2.getText().toString().equals("-"))	{values[1][0] = Double.valueOf(txtA2.getText().toString());}else{values[1][0] = 0.0;}
		if (txtA3.length()>0 && !txtA3.getText().toString().equals(".") && !txtA3.getText().toString().equals("-"))	{values[2][0] = Double.valueOf(txtA3.getText().toString());}else{values[2][0] = 0.0;}
		if (txtA4.length()>0 && !txtA4.getText().toString().equals(".") && !txtA4.getText().toString().equals("-"))	{values[3][0] = Double.valueOf(txtA4.getText().toString());}else{values[3][0] = 0.0;}
		if (txtA5.length()>0 && !txtA5.getText().toString().equals(".") && !txtA5.getText().toString().equals("-"))	{values[4][0] = Double.valueOf(txtA5.getText().toString());}else{values[4][0] = 0.0;}

		if (txtB1.length()>0 && !txtB1.getText().toString().equals(".") && !txtB1.getText().toString().equals("-"))	{values[0][1] = Double.valueOf(txtB1.getText().toString());}else{values[0][1] = 0.0;}
		if (txtB2.length()>0 && !txtB2.getText().toString().equals(".") && !txtB2.getText().toString().equals("-"))	{values[1][1] = Double.valueOf(txtB2.getText().toString());}else{values[1][1] = 0.0;}
		if (txtB3.length()>0 && !txtB3.getText().toString().equals(".") && !txtB3.getText().toString().equals("-"))	{values[2][1] = Double.valueOf(txtB3.getText().toString());}else{values[2][1] = 0.0;}
		if (txtB4.length()>0 && !txtB4.getText().toString().equals(".") && !txtB4.getText().toString().equals("-"))	{values[3][1] = Double.valueOf(txtB4.getText().toString());}else{values[3][1] = 0.0;}
		if (txtB5.length()>0 && !txtB5.getText().toString().equals(".") && !txtB5.getText().toString().equals("-"))	{values[4][1] = Double.valueOf(txtB5.getText().toString());}else{values[4][1] = 0.0;}

		if (txtC1.length()>0 && !txtC1.getText().toString().equals(".") && !txtC1.getText().toString().equals("-"))	{values[0][2] = Double.valueOf(txtC1.getText().toString());}else{values[0][2] = 0.0;}
		if (txtC2.length()>0 && !txtC2.getText().toString().equals(".") && !txtC2.getText().toString().equals("-"))	{values[1][2] = Double.valueOf(txtC2.getText().toString());}else{values[1][2] = 0.0;}
		if (txtC3.length()>0 && !txtC3.getText().toString().equals(".") && !txtC3.getText().toString().equals("-"))	{values[2][2] = Double.valueOf(txtC3.getText().toString());}else{values[2][2] = 0.0;}
		if (txtC4.length()>0 && !txtC4.getText().toString().equals(".") && !txtC4.getText().toString().equals("-"))	{values[3][2] = Double.valueOf(txtC4.getText().toString());}else{values[3][2] = 0.0;}
		if (txtC5.length()>0 && !txtC5.getText().toString().equals(".") && !txtC5.getText().toString().equals("-"))	{values[4][2] = Double.valueOf(txtC5.getText().toString());}else{values[4][2] = 0.0;}

		if (txtD1.length()>0 && !txtD1.getText().toString().equals(".") && !txtD1.getText().toString().equals("-"))	{values[0][3] = Double.valueOf(txtD1.getText().toString());}else{values[0][3] = 0.0;}
		if (txtD2.length()>0 && !txtD2.getText().toString().equals(".") && !txtD2.getText().toString().equals("-"))	{values[1][3] = Double.valueOf(txtD2.getText().toString());}else{values[1][3] = 0.0;}
		if (txtD3.length()>0 && !txtD3.getText().toString().equals(".") && !txtD3.getText().toString().equals("-"))	{values[2][3] = Double.valueOf(txtD3.getText().toString());}else{values[2][3] = 0.0;}
		if (txtD4.length()>0 && !txtD4.getText().toString().equals(".") && !txtD4.getText().toString().equals("-"))	{values[3][3] = Double.valueOf(txtD4.getText().toString());}else{values[3][3] = 0.0;}
		if (txtD5.length()>0 && !txtD5.getText().toString().equals(".") && !txtD5.getText().toString().equals("-"))	{values[4][3] = Double.valueOf(txtD5.getText().toString());}else{values[4][3] = 0.0;}

		if (txtE1.length()>0 && !txtE1.getText().toString().equals(".") && !txtE1.getText().toString().equals("-"))	{values[0][4] = Double.valueOf(txtE1.getText().toString());}else{values[0][4] = 0.0;}
		if (txtE2.length()>0 && !txtE2.getText().toString().equals(".") && !txtE2.getText().toString().equals("-"))	{values[1][4] = Double.valueOf(txtE2.getText().toString());}else{values[1][4] = 0.0;}
		if (txtE3.length()>0 && !txtE3.getText().toString().equals(".") && !txtE3.getText().toString().equals("-"))	{values[2][4] = Double.valueOf(txtE3.getText().toString());}else{values[2][4] = 0.0;}
		if (txtE4.length()>0 && !txtE4.getText().toString().equals(".") && !txtE4.getText().toString().equals("-"))	{values[3][4] = Double.valueOf(txtE4.getText().toString());}else{values[3][4] = 0.0;}
		if (txtE5.length()>0 && !txtE5.getText().toString().equals(".") && !txtE5.getText().toString().equals("-"))	{values[4][4] = Double.valueOf(txtE5.getText().toString());}else{values[4][4] = 0.0;}
		}

		catch(Exception e) {reset();}
	}
	//---------------------------------------------------------------------
	public void reset(){
		// Leaves matrixSize and the layout untouched. showResults writes "0.0" into every result
		// view.
		clearResults();
		clearInputs();
		showResults();
	}
	//---------------------------------------------------------------------
	public void clearResults(){
		// Covers the full 5-by-5 block, not just the current size, so a shrink leaves no stale
		// cells.
		for (int i = 0;  i < 5; i++)
		{

			result[i][0] = 0.0f;
			result[i][1] = 0.0f;
			result[i][2] = 0.0f;
			result[i][3] = 0.0f;
			result[i][4] = 0.0f;
		}

		for (int i = 0;  i < 5; i++)
		{
			visible[i][0] = false;
			visible[i][1] = false;
			visible[i][2] = false;
			visible[i][3] = false;
			visible[i][4] = false;
		}
	}
	//---------------------------------------------------------------------
	public void clearInputs(){

		// Zeroes only rows and columns 0 to 4 of the 13-by-13 array, which are the only ones used.
		for (int i = 0;  i < 5; i++)
		{
			for (int j = 0;  j < 5; j++)
			{
				values[i][j] = 0.0;
			}
		}

		// get the textviews and change the text
		TextView txtA1 = (TextView) findViewById(R.id.edittxtA1);
		TextView txtA2 = (TextView) findViewById(R.id.edittxtA2);
		TextView txtA3 = (TextView) findViewById(R.id.edittxtA3);
		TextView txtA4 = (TextView) findViewById(R.id.edittxtA4);
		TextView txtA5 = (TextView) findViewById(R.id.edittxtA5);

		TextView txtB1 = (TextView) findViewById(R.id.edittxtB1);
		TextView txtB2 = (TextView) findViewById(R.id.edittxtB2);
		TextView txtB3 = (TextView) findViewById(R.id.edittxtB3);
		TextView txtB4 = (TextView) findViewById(R.id.edittxtB4);
		TextView txtB5 = (TextView) findViewById(R.id.edittxtB5);

		TextView txtC1 = (TextView) findViewById(R.id.edittxtC1);
		TextView txtC2 = (TextView) findViewById(R.id.edittxtC2);
		TextView txtC3 = (TextView) findViewById(R.id.edittxtC3);
		TextView txtC4 = (TextView) findViewById(R.id.edittxtC4);
		TextView txtC5 = (TextView) findViewById(R.id.edittxtC5);

		TextView txtD1 = (TextView) findViewById(R.id.edittxtD1);
		TextView txtD2 = (TextView) findViewById(R.id.edittxtD2);
		TextView txtD3 = (TextView) findViewById(R.id.edittxtD3);
		TextView txtD4 = (TextView) findViewById(R.id.edittxtD4);
		TextView txtD5 = (TextView) findViewById(R.id.edittxtD5);

		TextView txtE1 = (TextView) findViewById(R.id.edittxtE1);
		TextView txtE2 = (TextView) findViewById(R.id.edittxtE2);
		TextView txtE3 = (TextView) findViewById(R.id.edittxtE3);
		TextView txtE4 = (TextView) findViewById(R.id.edittxtE4);
		TextView txtE5 = (TextView) findViewById(R.id.edittxtE5);

		// An empty field is read back as 0.0 by parseInputs.
		txtA1.setText("");
		txtA2.setText("");
		txtA3.setText("");
		txtA4.setText("");
		txtA5.setText("");

		txtB1.setText("");
		txtB2.setText("");
		txtB3.setText("");
		txtB4.setText("");
		txtB5.setText("");

		txtC1.setText("");
		txtC2.setText("");
		txtC3.setText("");
		txtC4.setText("");
		txtC5.setText("");

		txtD1.setText("");
		txtD2.setText("");
		txtD3.setText("");
		txtD4.setText("");
		txtD5.setText("");

		txtE1.setText("");
		txtE2.setText("");
		txtE3.setText("");
		txtE4.setText("");
		txtE5.setText("");

	}
	//---------------------------------------------------------------------
	public void showResults(){

		TextView txtR11 = (TextView)findViewById(R.id.r11);
		TextView txtR12 = (TextView)findViewById(R.id.r12);
		TextView txtR13 = (TextView)findViewById(R.id.r13);
		TextView txtR14 = (TextView)findViewById(R.id.r14);
		TextView txtR15 = (TextView)findViewById(R.id.r15);

		TextView txtR21 = (TextView)findViewById(R.id.r21);
		TextView txtR22 = (TextView)findViewById(R.id.r22);
		TextView txtR23 = (TextView)findViewById(R.id.r23);
		TextView txtR24 = (TextView)findViewById(R.id.r24);
		TextView txtR25 = (TextView)findViewById(R.id.r25);

		TextView txtR31 = (TextView)findViewById(R.id.r31);
		TextView txtR32 = (TextView)findViewById(R.id.r32);
		TextView txtR33 = (TextView)findViewById(R.id.r33);
		TextView txtR34 = (TextView)findViewById(R.id.r34);
		TextView txtR35 = (TextView)findViewById(R.id.r35);

		TextView txtR41 = (TextView)findViewById(R.id.r41);
		TextView txtR42 = (TextView)findViewById(R.id.r42);
		TextView txtR43 = (TextView)findViewById(R.id.r43);
		TextView txtR44 = (TextView)findViewById(R.id.r44);
		TextView txtR45 = (TextView)findViewById(R.id.r45);

		TextView txtR51 = (TextView)findViewById(R.id.r51);
		TextView txtR52 = (TextView)findViewById(R.id.r52);
		TextView txtR53 = (TextView)findViewById(R.id.r53);
		TextView txtR54 = (TextView)findViewById(R.id.r54);
		TextView txtR55 = (TextView)findViewById(R.id.r55);

		// set the text
		txtR11.setText(String.valueOf(result[0][0]));
		txtR12.setText(String.valueOf(result[0][1]));
		txtR13.setText(String.valueOf(result[0][2]));
		txtR14.setText(String.valueOf(result[0][3]));
		txtR15.setText(String.valueOf(result[0][4]));

		txtR21.setText(String.valueOf(result[1][0]));
		txtR22.setText(String.valueOf(result[1][1]));
		txtR23.setText(String.valueOf(result[1][2]));
		txtR24.setText(String.valueOf(result[1][3]));
		txtR25.setText(String.valueOf(result[1][4]));

		txtR31.setText(String.valueOf(result[2][0]));
		txtR32.setText(String.valueOf(result[2][1]));
		txtR33.setText(String.valueOf(result[2][2]));
		txtR34.setText(String.valueOf(result[2][3]));
		txtR35.setText(String.valueOf(result[2][4]));

		txtR41.setText(String.valueOf(result[3][0]));
		txtR42.setText(String.valueOf(result[3][1]));
		txtR43.setText(String.valueOf(result[3][2]));
		txtR44.setText(String.valueOf(result[3][3]));
		txtR45.setText(String.valueOf(result[3][4]));

		txtR51.setText(String.valueOf(result[4][0]));
		txtR52.setText(String.valueOf(result[4][1]));
		txtR53.setText(String.valueOf(result[4][2]));
		txtR54.setText(String.valueOf(result[4][3]));
		txtR55.setText(String.valueOf(result[4][4]));
	}
	//---------------------------------------------------------------------
	public void updateLayout(){
		// Input visibility depends on matrixSize, and cell visibility on the flags set by the last
		// transpose.
		updateInputVisibility();
		updateResultVisibility();
		updateCellVisibility();
		// Persists the size on every layout update, so each solve and each plus or minus click
		// saves it.
		saveMatrixSize();
	}
	//---------------------------------------------------------------------
	public void updateInputVisibility(){

		LinearLayout top5_LINLAY =(LinearLayout)findViewById(R.id.top5);
		LinearLayout top4_LINLAY =(LinearLayout)findViewById(R.id.top4);
		LinearLayout top3_LINLAY =(LinearLayout)findViewById(R.id.top3);
		LinearLayout top2_LINLAY =(LinearLayout)findViewById(R.id.top2);

		// Each layout is hidden when the size is below its number. Size 3 hides top5 and top4 and
		// shows top3 and top2; size 5 shows all four.
		if (matrixSize <5){top5_LINLAY.setVisibility(View.GONE);}else{top5_LINLAY.setVisibility(View.VISIBLE);}
		if (matrixSize <4){top4_LINLAY.setVisibility(View.GONE);}else{top4_LINLAY.setVisibility(View.VISIBLE);}
		if (matrixSize <3){top3_LINLAY.setVisibility(View.GONE);}else{top3_LINLAY.setVisibility(View.VISIBLE);}
		if (matrixSize <2){top2_LINLAY.setVisibility(View.GONE);}else{top2_LINLAY.setVisibility(View.VISIBLE);}

		EditText txt_e1 =(EditText)findViewById(R.id.edittxtE1);
		EditText txt_e2 =(EditText)findViewById(R.id.edittxtE2);
		EditText txt_e3 =(EditText)findViewById(R.id.edittxtE3);
		EditText txt_e4 =(EditText)findViewById(R.id.edittxtE4);
		EditText txt_e5 =(EditText)findViewById(R.id.edittxtE5);

		EditText txt_d1 =(EditText)findViewById(R.id.edittxtD1);
		EditText txt_d2 =(EditText)findViewById(R.id.edittxtD2);
		EditText txt_d3 =(EditText)findViewById(R.id.edittxtD3);
		EditText txt_d4 =(EditText)findViewById(R.id.edittxtD4);
		EditText txt_d5 =(EditText)findViewById(R.id.edittxtD5);

		EditText txt_c1 =(EditText)findViewById(R.id.edittxtC1);
		EditText txt_c2 =(EditText)findViewById(R.id.edittxtC2);
		EditText txt_c3 =(EditText)findViewById(R.id.edittxtC3);
		EditText txt_c4 =(EditText)findViewById(R.id.edittxtC4);
		EditText txt_c5 =(EditText)findViewById(R.id.edittxtC5);

		EditText txt_b1 =(EditText)findViewById(R.id.edittxtB1);
		EditText txt_b2 =(EditText)findViewById(R.id.edittxtB2);
		EditText txt_b3 =(EditText)findViewById(R.id.edittxtB3);
		EditText txt_b4 =(EditText)findViewById(R.id.edittxtB4);
		EditText txt_b5 =(EditText)findViewById(R.id.edittxtB5);

		LinearLayout c6_LINLAY =(LinearLayout)findViewById(R.id.C6);
		LinearLayout d6_LINLAY =(LinearLayout)findViewById(R.id.D6);
		LinearLayout e6_LINLAY =(LinearLayout)findViewById(R.id.E6);

		// The E letter group and the E6 layout show only at size 5. Size 4 hides them, and size 3
		// also hides the D group and D6.
		if (matrixSize <5)
		{
			txt_e1.setVisibility(View.GONE);
			txt_e2.setVisibility(View.GONE);
			txt_e3.setVisibility(View.GONE);
			txt_e4.setVisibility(View.GONE);
			txt_e5.setVisibility(View.GONE);
			e6_LINLAY.setVisibility(View.GONE);
		}

		else
		{
			txt_e1.setVisibility(View.VISIBLE);
			txt_e2.setVisibility(View.VISIBLE);
			txt_e3.setVisibility(View.VISIBLE);
			txt_e4.setVisibility(View.VISIBLE);
			txt_e5.setVisibility(View.VISIBLE);
			e6_LINLAY.setVisibility(View.VISIBLE);
		}

		if (matrixSize <4)
		{
			txt_d1.setVisibility(View.GONE);
			txt_d2.setVisibility(View.GONE);
			txt_d3.setVisibility(View.GONE);
			txt_d4.setVisibility(View.GONE);
			txt_d5.setVisibility(View.GONE);
			d6_LINLAY.setVisibility(View.GONE);
		}

		else
		{
			txt_d1.setVisibility(View.VISIBLE);
			txt_d2.setVisibility(View.VISIBLE);
			txt_d3.setVisibility(View.VISIBLE);
			txt_d4.setVisibility(View.VISIBLE);
			txt_d5.setVisibility(View.VISIBLE);
			d6_LINLAY.setVisibility(View.VISIBLE);
		}

		if (matrixSize <3)
		{
			txt_c1.setVisibility(View.GONE);
			txt_c2.setVisibility(View.GONE);
			txt_c3.setVisibility(View.GONE);
			txt_c4.setVisibility(View.GONE);
			txt_c5.setVisibility(View.GONE);
			c6_LINLAY.setVisibility(View.GONE);
		}

		else
		{
			txt_c1.setVisibility(View.VISIBLE);
			txt_c2.setVisibility(View.VISIBLE);
			txt_c3.setVisibility(View.VISIBLE);
			txt_c4.setVisibility(View.VISIBLE);
			txt_c5.setVisibility(View.VISIBLE);
			c6_LINLAY.setVisibility(View.VISIBLE);
		}

		// The B group hides only when the size is below 2. The plus and minus buttons never go
		// below 3, so only a stored size below 2 reaches this branch.
		if (matrixSize <2)
		{
			txt_b1.setVisibility(View.GONE);
			txt_b2.setVisibility(View.GONE);
			txt_b3.setVisibility(View.GONE);
			txt_b4.setVisibility(View.GONE);
			txt_b5.setVisibility(View.GONE);
		}
		else
		{
			txt_b1.setVisibility(View.VISIBLE);
			txt_b2.setVisibility(View.VISIBLE);
			txt_b3.setVisibility(View.VISIBLE);
			txt_b4.setVisibility(View.VISIBLE);
			txt_b5.setVisibility(View.VISIBLE);
		}
	}
	//---------------------------------------------------------------------
	public void updateResultVisibility()
	{
		LinearLayout results_LINLAY =(LinearLayout)findViewById(R.id.results);
		TextView result_TXT =(TextView)findViewById(R.id.result);
		TextView errorMessage_TXT =(TextView)findViewById(R.id.errors);

		// Compares by content because errorMessage is a String; "0" is the no-error marker.
		if(errorMessage.equals("0"))
		{
			Log.d("TEST", "GOOD");
			results_LINLAY.setVisibility(View.VISIBLE);
			// The single result text view stays hidden in both branches; only the results panel or
			// the errors view is shown.
			result_TXT.setVisibility(View.GONE);
			errorMessage_TXT.setVisibility(View.GONE);
		}
		else {
			Log.d("TEST", "Bad");
			results_LINLAY.setVisibility(View.GONE);
			result_TXT.setVisibility(View.GONE);
			errorMessage_TXT.setText(errorMessage);
			errorMessage_TXT.setVisibility(View.VISIBLE);
		}

	}
	//---------------------------------------------------------------------
	public void updateCellVisibility()
	{
		TextView r11_TXT =(TextView)findViewById(R.id.r11);
		TextView r12_TXT =(TextView)findViewById(R.id.r12);
		TextView r13_TXT =(TextView)findViewById(R.id.r13);
		TextView r14_TXT =(TextView)findViewById(R.id.r14);
		TextView r15_TXT =(TextView)findViewById(R.id.r15);

		TextView r21_TXT =(TextView)findViewById(R.id.r21);
		TextView r22_TXT =(TextView)findViewById(R.id.r22);
		TextView r23_TXT =(TextView)findViewById(R.id.r23);
		TextView r24_TXT =(TextView)findViewById(R.id.r24);
		TextView r25_TXT =(TextView)findViewById(R.id.r25);

		TextView r31_TXT =(TextView)findViewById(R.id.r31);
		TextView r32_TXT =(TextView)findViewById(R.id.r32);
		TextView r33_TXT =(TextView)findViewById(R.id.r33);
		TextView r34_TXT =(TextView)findViewById(R.id.r34);
		TextView r35_TXT =(TextView)findViewById(R.id.r35);

		TextView r41_TXT =(TextView)findViewById(R.id.r41);
		TextView r42_TXT =(TextView)findViewById(R.id.r42);
		TextView r43_TXT =(TextView)findViewById(R.id.r43);
		TextView r44_TXT =(TextView)findViewById(R.id.r44);
		TextView r45_TXT =(TextView)findViewById(R.id.r45);

		TextView r51_TXT =(TextView)findViewById(R.id.r51);
		TextView r52_TXT =(TextView)findViewById(R.id.r52);
		TextView r53_TXT =(TextView)findViewById(R.id.r53);
		TextView r54_TXT =(TextView)findViewById(R.id.r54);
		TextView r55_TXT =(TextView)findViewById(R.id.r55);

		// Each cell maps visible[r][c] to the view with id r, followed by r+1 and c+1. GONE
		// removes a hidden cell from the layout rather than leaving an empty gap.
		if (visible[0][0]){r11_TXT.setVisibility(View.VISIBLE);}else{r11_TXT.setVisibility(View.GONE);}
		if (visible[0][1]){r12_TXT.setVisibility(View.VISIBLE);}else{r12_TXT.setVisibility(View.GONE);}
		if (visible[0][2]){r13_TXT.setVisibility(View.VISIBLE);}else{r13_TXT.setVisibility(View.GONE);}
		if (visible[0][3]){r14_TXT.setVisibility(View.VISIBLE);}else{r14_TXT.setVisibility(View.GONE);}
		if (visible[0][4]){r15_TXT.setVisibility(View.VISIBLE);}else{r15_TXT.setVisibility(View.GONE);}

		if (visible[1][0]){r21_TXT.setVisibility(View.VISIBLE);}else{r21_TXT.setVisibility(View.GONE);}
		if (visible[1][1]){r22_TXT.setVisibility(View.VISIBLE);}else{r22_TXT.setVisibility(View.GONE);}
		if (visible[1][2]){r23_TXT.setVisibility(View.VISIBLE);}else{r23_TXT.setVisibility(View.GONE);}
		if (visible[1][3]){r24_TXT.setVisibility(View.VISIBLE);}else{r24_TXT.setVisibility(View.GONE);}
		if (visible[1][4]){r25_TXT.setVisibility(View.VISIBLE);}else{r25_TXT.setVisibility(View.GONE);}

		if (visible[2][0]){r31_TXT.setVisibility(View.VISIBLE);}else{r31_TXT.setVisibility(View.GONE);}
		if (visible[2][1]){r32_TXT.setVisibility(View.VISIBLE);}else{r32_TXT.setVisibility(View.GONE);}
		if (visible[2][2]){r33_TXT.setVisibility(View.VISIBLE);}else{r33_TXT.setVisibility(View.GONE);}
		if (visible[2][3]){r34_TXT.setVisibility(View.VISIBLE);}else{r34_TXT.setVisibility(View.GONE);}
		if (visible[2][4]){r35_TXT.setVisibility(View.VISIBLE);}else{r35_TXT.setVisibility(View.GONE);}

		if (visible[3][0]){r41_TXT.setVisibility(View.VISIBLE);}else{r41_TXT.setVisibility(View.GONE);}
		if (visible[3][1]){r42_TXT.setVisibility(View.VISIBLE);}else{r42_TXT.setVisibility(View.GONE);}
		if (visible[3][2]){r43_TXT.setVisibility(View.VISIBLE);}else{r43_TXT.setVisibility(View.GONE);}
		if (visible[3][3]){r44_TXT.setVisibility(View.VISIBLE);}else{r44_TXT.setVisibility(View.GONE);}
		if (visible[3][4]){r45_TXT.setVisibility(View.VISIBLE);}else{r45_TXT.setVisibility(View.GONE);}

		if (visible[4][0]){r51_TXT.setVisibility(View.VISIBLE);}else{r51_TXT.setVisibility(View.GONE);}
		if (visible[4][1]){r52_TXT.setVisibility(View.VISIBLE);}else{r52_TXT.setVisibility(View.GONE);}
		if (visible[4][2]){r53_TXT.setVisibility(View.VISIBLE);}else{r53_TXT.setVisibility(View.GONE);}
		if (visible[4][3]){r54_TXT.setVisibility(View.VISIBLE);}else{r54_TXT.setVisibility(View.GONE);}
		if (visible[4][4]){r55_TXT.setVisibility(View.VISIBLE);}else{r55_TXT.setVisibility(View.GONE);}
	}
	//---------------------------------------------------------------------
	public void updateAdLayout() {
		//apply weight to ads to determine size
		LinearLayout removeAdBox =(LinearLayout)findViewById(R.id.removeAdBox);
		// Matching height with weight 1, used when the remove-ads box should take space.
		LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		// Zero height with weight 1, used otherwise. The box's final size depends on how its
		// parent distributes weight.
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		// The remove-ads box is sized for display only when ads are on and billing is available;
		// both flags are static fields of StartScreen.
		if (StartScreen.adsEnabled && StartScreen.billingEnabled) {removeAdBox.setLayoutParams(param0);} else {removeAdBox.setLayoutParams(param1);}
	}
	//---------------------------------------------------------------------
	@Override
	public void onBillingInitialized() {}
	/**
	 * Runs for any purchased product, since productId is not checked.
	 */
	@Override
	public void onProductPurchased(String productId, TransactionDetails details){
		//set Shared Preferences so that Ads setting permanently off for the user
		SharedPreferences prefs = getSharedPreferences("prefName", MODE_PRIVATE);
		// Writes the "True" flag that onCreate checks, so ads stay off on later launches.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("adsOFF", "True");
		editor.apply();
		//Turn ads off
		StartScreen.adsEnabled = false;
		//reload the startScreen activity
		Intent startIntent = new Intent(TransposeCalculator.this, StartScreen.class);
		// Opens StartScreen and closes this screen.
		startActivity(startIntent);
		finish();
	}
	/**
	 * Restored purchase history is ignored; only a new purchase changes the ad setting.
	 */
	@Override
	public void onPurchaseHistoryRestored() {}
	/**
	 * Billing errors are ignored, and no message is shown to the user.
	 */
	@Override
	public void onBillingError(int errorCode, Throwable error) {}
	/**
	 * Starts the purchase on the processor shared through StartScreen; the result comes back
	 * through onActivityResult.
	 */
	public void buyRemoveAds(View v){StartScreen.billingProcessor.purchase(TransposeCalculator.this, "matrix_calculator_remove_ads");}
	//---------------------------------------------------------------------
	@Override
	public void onDestroy() {if (StartScreen.billingProcessor != null) {StartScreen.billingProcessor.release();}super.onDestroy();}
	//---------------------------------------------------------------------
	public void btnTopHeightPlusClick(View v) {
		// Steps the size up: 3 becomes 4 and 4 becomes 5, while 5 or any other value is unchanged.
		// Hidden entries were kept in their fields, so growing the size shows them again.
		switch (matrixSize) {
			case 3: matrixSize = 4; break;
			case 4: matrixSize = 5; break;
		}
		// Re-solving recomputes the results and re-runs updateLayout, which both shows the new
		// fields and saves the size.
		solveTranspose();
	}

	//---------------------------------------------------------------------
	public void btnTopHeightMinusClick(View v) {
		// Steps the size down: 5 becomes 4 and 4 becomes 3, while 3 or any other value is
		// unchanged.
		switch (matrixSize) {
			case 5: matrixSize = 4; break;
			case 4: matrixSize = 3; break;
		}
		// Re-solving hides the fields and result cells that are now outside the size and persists
		// the new size.
		solveTranspose();
	}
	//---------------------------------------------------------------------
	public void showInterstitialAd(){
		// Any exception, for example an interstitial that StartScreen never created, is swallowed,
		// so the solve result stays on screen.
		try {
			if (StartScreen.adsEnabled) {
				// When no ad has finished loading, nothing is shown and no reload is requested.
				if (StartScreen.interstitialAd.isLoaded()) {
					StartScreen.interstitialAd.show();
					// When the shown ad closes, a fresh one is requested so a later solve can show
					// it.
					StartScreen.interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							//reload ad
							AdRequest adRequest = new AdRequest.Builder().build();
							StartScreen.interstitialAd.loadAd(adRequest);
						}
					});
				}
			}
		} catch (Exception ignored){}
	}
	//---------------------------------------------------------------------
}
