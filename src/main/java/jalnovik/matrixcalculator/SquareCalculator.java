/*
 * Activity that squares a square matrix of size 2 to 5 typed into a grid of text fields and shows
 * the product of the matrix with itself. On solve, the fields are parsed into matrix, a
 * size-specific multiply method fills result and marks the computed cells in filled, then
 * refreshLayout hides unused inputs and result cells and displayResult writes the numbers. The
 * grid and the size are written to SharedPreferences on each solve and read back in onCreate
 * through restoreState, which solves again. clearResult has to run before any layout refresh,
 * because filled starts out holding null Boolean objects that updateCellVisibility unboxes. Ad
 * display and the remove-ads purchase go through static flags and objects held on StartScreen.
 */
package jalnovik.matrixcalculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
 * Besides being the screen, the activity is the billing handler callback target; the billing
 * processor itself is the static one on StartScreen, which this class uses for purchases and
 * activity results.
 */
public class SquareCalculator extends AppCompatActivity implements BillingProcessor.IBillingHandler{
    /**
     * Current matrix dimension; the plus and minus buttons keep it between 2 and 5, and it starts
     * at 4 until loadSize finds a saved value.
     */
    int size = 4;
    /**
     * Input matrix, where the second index is the letter of the input field (A is 0, E is 4) and
     * the first index is its digit minus one. Only indices 0 to 4 are ever assigned in this class,
     * so the remaining slots stay null and must not be read by the multiply loops.
     */
    Double[][] matrix = new Double[13][13];
    /**
     * Product matrix in the same index order as matrix; values are narrowed to float, so large
     * sums lose digits, for example 16777217 is stored as 16777216.
     */
    float[][] result = new float[5][5];
    /**
     * Marks which result cells belong to the current size; boxed Booleans start as null, so
     * clearResult must set them to false before updateCellVisibility reads them.
     */
    Boolean[][] filled = new Boolean[5][5];
    /**
     * The string "0" means no error; showResult compares against it to choose between the results
     * block and the error text.
     */
    String errorMessage = "0"; //determine if there are errors
    /**
     * Stores size as a decimal string under "matrixSize" in the same preferences file as the
     * matrix, so loadSize parses it back with Integer.valueOf.
     */
    public void saveSize(){
        SharedPreferences.Editor setupEditor = getSharedPreferences("squareCalculatorSetupSave", Context.MODE_PRIVATE).edit();
        setupEditor.putString("matrixSize", String.valueOf(this.size));
        setupEditor.apply();
    }

    /**
     * Writes the 25 used cells under two-digit keys formed from the first then second index, so
     * "31" holds matrix[3][1], the value of field B4. Values are written with String.valueOf on
     * the Double, such as "2.5", which loadMatrix parses back; apply makes the write asynchronous.
     */
    public void saveMatrix(){
        SharedPreferences.Editor setupEditor = getSharedPreferences("squareCalculatorSetupSave", Context.MODE_PRIVATE).edit();
        setupEditor.putString("00",String.valueOf(this.matrix[0][0]));
        setupEditor.putString("10",String.valueOf(this.matrix[1][0]));
        setupEditor.putString("20",String.valueOf(this.matrix[2][0]));
        setupEditor.putString("30",String.valueOf(this.matrix[3][0]));
        setupEditor.putString("40",String.valueOf(this.matrix[4][0]));
        setupEditor.putString("01",String.valueOf(this.matrix[0][1]));
        setupEditor.putString("11",String.valueOf(this.matrix[1][1]));
        setupEditor.putString("21",String.valueOf(this.matrix[2][1]));
        setupEditor.putString("31",String.valueOf(this.matrix[3][1]));
        setupEditor.putString("41",String.valueOf(this.matrix[4][1]));
        setupEditor.putString("02",String.valueOf(this.matrix[0][2]));
        setupEditor.putString("12",String.valueOf(this.matrix[1][2]));
        setupEditor.putString("22",String.valueOf(this.matrix[2][2]));
        setupEditor.putString("32",String.valueOf(this.matrix[3][2]));
        setupEditor.putString("42",String.valueOf(this.matrix[4][2]));
        setupEditor.putString("03",String.valueOf(this.matrix[0][3]));
        setupEditor.putString("13",String.valueOf(this.matrix[1][3]));
        setupEditor.putString("23",String.valueOf(this.matrix[2][3]));
        setupEditor.putString("33",String.valueOf(this.matrix[3][3]));
        setupEditor.putString("43",String.valueOf(this.matrix[4][3]));
        setupEditor.putString("04",String.valueOf(this.matrix[0][4]));
        setupEditor.putString("14",String.valueOf(this.matrix[1][4]));
        setupEditor.putString("24",String.valueOf(this.matrix[2][4]));
        setupEditor.putString("34",String.valueOf(this.matrix[3][4]));
        setupEditor.putString("44",String.valueOf(this.matrix[4][4]));
        setupEditor.apply();
    }

    /**
     * Full recompute pipeline used by the solve button, the size buttons and restoreState; it
     * reads the current fields, so values shown on screen always take precedence over what is
     * stored in matrix.
     */
    public void solve(){
       // determine the size
        clearResult(); //make result 0
        // Parses every field, even hidden ones, and saves the grid, so a solve persists the inputs
        // before any multiplication happens.
        readInputs(); //read the inputs
        // A size outside 2 to 5, possible only through a stored value, falls to default: result
        // stays zero and filled stays all false, so no result cell is shown.
        switch (this.size){
            case 5: //5x5 size
                multiply5x5( );
                break;
            case 4: //4x4 size
                multiply4x4();
                break;
            case 3://3x3 size
                multiply3x3();
                break;
            case 2: //2x2 size
                multiply2x2();
                break;
            default: break;
        }
       // Must come after the multiply call, because updateCellVisibility shows exactly the cells
       // the multiply method marked in filled.
       refreshLayout(); // updated the layout of the entire matrix
       // Writes all 25 values; hidden cells simply hold 0.0.
       displayResult(); //display the result in the layout
    }
    /**
     * Computes the 2x2 square straight from the four fields instead of from matrix. A1, A2, B1, B2
     * map to matrix[0][0], [1][0], [0][1], [1][1], so for A1=1, B1=2, A2=3, B2=4 the matrix is
     * rows (1,2) and (3,4) and the results are result[0][0]=1*1+3*2=7, result[0][1]=1*2+2*4=10,
     * result[1][0]=1*3+3*4=15, result[1][1]=3*2+4*4=22.
     */
    public void multiply2x2( ){
        TextView editTxtA1 = findViewById(R.id.edittxtA1);
        TextView editTxtA2 = findViewById(R.id.edittxtA2);
        TextView editTxtB1 = findViewById(R.id.edittxtB1);
        TextView editTxtB2 = findViewById(R.id.edittxtB2);
        double a1 = 0;
        double a2 = 0;
        double b1 = 0;
        double b2 = 0;
        // A blank field, a lone "." or a lone "-" counts as 0 because Double.valueOf would throw
        // on them; any other text it cannot parse throws NumberFormatException out of this method.
        if(editTxtA1.length() <= 0 || editTxtA1.getText().toString().equals(".") || editTxtA1.getText().toString().equals("-")){
            a1 = 0;
        } else{
            a1 = Double.valueOf(editTxtA1.getText().toString());
        }
        if(editTxtA2.length() <= 0 || editTxtA2.getText().toString().equals(".") || editTxtA2.getText().toString().equals("-")){
            a2 = 0;
        }else{
            a2 = Double.valueOf(editTxtA2.getText().toString());
        }
        if(editTxtB1.length() <= 0 || editTxtB1.getText().toString().equals(".") || editTxtB1.getText().toString().equals("-")){
            b1 = 0;
        }else{
            b1 = Double.valueOf(editTxtB1.getText().toString());
        }
        if(editTxtB2.length() <= 0 || editTxtB2.getText().toString().equals(".") || editTxtB2.getText().toString().equals("-")){
            b2 = 0;
        }else{
            b2 = Double.valueOf(editTxtB2.getText().toString());
        }
        // Each line is one entry of the matrix times itself, written out with the factors grouped,
        // for example result[1][0] is a2 times the trace a1 plus b2.
        this.result[0][0] = (float) ( (a1*a1) + (a2*b1) );
        this.result[1][0] = (float) ( (a1*a2)  + (a2*b2) );
        this.result[0][1] = (float) ( (a1*b1) + (b1*b2) );
        this.result[1][1] = (float) ( (a2 * b1) + (b2*b2) );
        // Only the top-left 2x2 block is marked; clearResult already left every other cell false.
        this.filled[0][0]  = true;
        this.filled[1][0] = true;
        this.filled[0][1]  = true;
        this.filled[1][1] = true;
        // Saves again after the product; the grid was already saved by readInputs, so this repeats
        // the same values.
        saveAll();
    }
    /**
     * Each pass of the loop fills column index of rows 0 to 2 with row r of matrix dotted with
     * column index of matrix. With row 0 equal to (1,2,3) and column 0 equal to (1,4,7),
     * result[0][0] is 1*1+2*4+3*7=30. Unboxing the Double cells needs them non-null, which
     * readMatrix or clearInputs has ensured for indices 0 to 4.
     */
    public void multiply3x3(){
        for(int index = 0; index< 3 ; ++index){
            this.result[0][index] = (float) (
                   (this.matrix[0][0] * this.matrix[0][index])+
                   (this.matrix[0][1] * this.matrix[1][index])+
                   (this.matrix[0][2] * this.matrix[2][index])
                   );

            this.result[1][index] = (float) (
                    (this.matrix[1][0] * this.matrix[0][index])+
                    (this.matrix[1][1] * this.matrix[1][index])+
                    (this.matrix[1][2] * this.matrix[2][index])
            );
            this.result[2][index] = (float) (
                    (this.matrix[2][0] * this.matrix[0][index])+
                    (this.matrix[2][1] * this.matrix[1][index])+
                    (this.matrix[2][2] * this.matrix[2][index])
            );
            // Marks the three cells of column index just computed, so after the loop the 3x3 block
            // is visible.
            this.filled[0][index]  = true;
            this.filled[1][index] = true;
            this.filled[2][index] = true;
        }
        saveAll();

    }
    /**
     * Same column-by-column dot product as the 3x3 case, extended to four terms; an identity
     * matrix in the first four rows and columns gives the identity back.
     */
    public void multiply4x4(){
        for(int index = 0; index< 4 ; ++index){
            this.result[0][index] = (float) (
                    (this.matrix[0][0] * this.matrix[0][index])+
                            (this.matrix[0][1] * this.matrix[1][index])+
                            (this.matrix[0][2] * this.matrix[2][index])+
                            (this.matrix[0][3] * this.matrix[3][index])
            );

            this.result[1][index] = (float) (
                    (this.matrix[1][0] * this.matrix[0][index])+
                            (this.matrix[1][1] * this.matrix[1][index])+
                            (this.matrix[1][2] * this.matrix[2][index])+
                            (this.matrix[1][3] * this.matrix[3][index])
            );
            this.result[2][index] = (float) (
                    (this.matrix[2][0] * this.matrix[0][index])+
                            (this.matrix[2][1] * this.matrix[1][index])+
                            (this.matrix[2][2] * this.matrix[2][index])+
                            (this.matrix[2][3] * this.matrix[3][index])
            );
            this.result[3][index] = (float) (
                    (this.matrix[3][0] * this.matrix[0][index])+
                            (this.matrix[3][1] * this.matrix[1][index])+
                            (this.matrix[3][2] * this.matrix[2][index])+
                            (this.matrix[3][3] * this.matrix[3][index])
            );
            // Marks the four cells of this column so refreshLayout shows the full 4x4 result
            // block.
            this.filled[0][index]  = true;
            this.filled[1][index] = true;
            this.filled[2][index] = true;
            this.filled[3][index] = true;
        }
        saveAll();
    }
    /**
     * Five-term version of the same loop, covering every cell that result, filled and the saved
     * preference keys hold.
     */
    public void multiply5x5(){
        for(int index = 0; index< 5 ; ++index){
            this.result[0][index] = (float) (
                    (this.matrix[0][0] * this.matrix[0][index])+
                            (this.matrix[0][1] * this.matrix[1][index])+
                            (this.matrix[0][2] * this.matrix[2][index])+
                            (this.matrix[0][3] * this.matrix[3][index])+
                            (this.matrix[0][4] * this.matrix[4][index])
            );

            this.result[1][index] = (float) (
                    (this.matrix[1][0] * this.matrix[0][index])+
                            (this.matrix[1][1] * this.matrix[1][index])+
                            (this.matrix[1][2] * this.matrix[2][index])+
                            (this.matrix[1][3] * this.matrix[3][index])+
                            (this.matrix[1][4] * this.matrix[4][index])
            );
            this.result[2][index] = (float) (
                    (this.matrix[2][0] * this.matrix[0][index])+
                            (this.matrix[2][1] * this.matrix[1][index])+
                            (this.matrix[2][2] * this.matrix[2][index])+
                            (this.matrix[2][3] * this.matrix[3][index])+
                            (this.matrix[2][4] * this.matrix[4][index])
            );
            this.result[3][index] = (float) (
                    (this.matrix[3][0] * this.matrix[0][index])+
                            (this.matrix[3][1] * this.matrix[1][index])+
                            (this.matrix[3][2] * this.matrix[2][index])+
                            (this.matrix[3][3] * this.matrix[3][index])+
                            (this.matrix[3][4] * this.matrix[4][index])
            );
            this.result[4][index] = (float) (
                    (this.matrix[4][0] * this.matrix[0][index])+
                            (this.matrix[4][1] * this.matrix[1][index])+
                            (this.matrix[4][2] * this.matrix[2][index])+
                            (this.matrix[4][3] * this.matrix[3][index])+
                            (this.matrix[4][4] * this.matrix[4][index])
            );

            // After the fifth pass all 25 cells are marked, so every result view becomes visible.
            this.filled[0][index]  = true;
            this.filled[1][index] = true;
            this.filled[2][index] = true;
            this.filled[3][index] = true;
            this.filled[4][index] = true;
        }
        saveAll();
    }
    /**
     * Sizes the remove-ads box from the static flags: height MATCH_PARENT when both ads and
     * billing are enabled, height 0 otherwise; both layouts keep weight 1.
     */
    public void updateAdLayout(){
        LinearLayout adBox = findViewById(R.id.removeAdBox);
        LinearLayout.LayoutParams adsOn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams adsOFF = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0 ,1);
        // Both flags must be true; if either is false the box gets the zero-height parameters.
        if ( (StartScreen.adsEnabled == true) && ( StartScreen.billingEnabled == true) ){
            adBox.setLayoutParams(adsOn);
        } else{
            adBox.setLayoutParams(adsOFF);
        }
    }
    /**
     * Shows or hides each result view from filled, where view rNM reads filled[N-1][M-1], so r23
     * follows filled[1][2].
     */
    public void updateCellVisibility(){
        TextView r11 = (TextView) findViewById(R.id.r11);
        TextView r12 = (TextView) findViewById(R.id.r12);
        TextView r13 = (TextView) findViewById(R.id.r13);
        TextView r14 = (TextView) findViewById(R.id.r14);
        TextView r15 = (TextView) findViewById(R.id.r15);

        TextView r21 = (TextView) findViewById(R.id.r21);
        TextView r22 = (TextView) findViewById(R.id.r22);
        TextView r23 = (TextView) findViewById(R.id.r23);
        TextView r24 = (TextView) findViewById(R.id.r24);
        TextView r25 = (TextView) findViewById(R.id.r25);

        TextView r31 = (TextView) findViewById(R.id.r31);
        TextView r32 = (TextView) findViewById(R.id.r32);
        TextView r33 = (TextView) findViewById(R.id.r33);
        TextView r34 = (TextView) findViewById(R.id.r34);
        TextView r35 = (TextView) findViewById(R.id.r35);

        TextView r41 = (TextView) findViewById(R.id.r41);
        TextView r42 = (TextView) findViewById(R.id.r42);
        TextView r43 = (TextView) findViewById(R.id.r43);
        TextView r44 = (TextView) findViewById(R.id.r44);
        TextView r45 = (TextView) findViewById(R.id.r45);

        TextView r51 = (TextView) findViewById(R.id.r51);
        TextView r52 = (TextView) findViewById(R.id.r52);
        TextView r53 = (TextView) findViewById(R.id.r53);
        TextView r54 = (TextView) findViewById(R.id.r54);
        TextView r55 = (TextView) findViewById(R.id.r55);

        // These reads unbox Boolean values, which is why clearResult must have replaced the
        // initial nulls before this method runs.
        if(this.filled[0][0]){
            r11.setVisibility(View.VISIBLE);
        } else{
            r11.setVisibility(View.GONE);
        }
        if(this.filled[0][1]){
            r12.setVisibility(View.VISIBLE);
        } else{
            r12.setVisibility(View.GONE);
        }
        if(this.filled[0][2]){
            r13.setVisibility(View.VISIBLE);
        } else{
            r13.setVisibility(View.GONE);
        }
        if(this.filled[0][3]){
            r14.setVisibility(View.VISIBLE);
        } else{
            r14.setVisibility(View.GONE);
        }
        if(this.filled[0][4]){
            r15.setVisibility(View.VISIBLE);
        } else{
            r15.setVisibility(View.GONE);
        }
        if(this.filled[1][0]){
            r21.setVisibility(View.VISIBLE);
        } else{
            r21.setVisibility(View.GONE);
        }
        if(this.filled[1][1]){
            r22.setVisibility(View.VISIBLE);
        } else{
            r22.setVisibility(View.GONE);
        }
        if(this.filled[1][2]){
            r23.setVisibility(View.VISIBLE);
        } else{
            r23.setVisibility(View.GONE);
        }
        if(this.filled[1][3]){
            r24.setVisibility(View.VISIBLE);
        } else{
            r24.setVisibility(View.GONE);
        }
        if(this.filled[1][4]){
            r25.setVisibility(View.VISIBLE);
        } else{
            r25.setVisibility(View.GONE);
        }
        if(this.filled[2][0]){
            r31.setVisibility(View.VISIBLE);
        } else{
            r31.setVisibility(View.GONE);
        }
        if(this.filled[2][1]){
            r32.setVisibility(View.VISIBLE);
        } else{
            r32.setVisibility(View.GONE);
        }
        if(this.filled[2][2]){
            r33.setVisibility(View.VISIBLE);
        } else{
            r33.setVisibility(View.GONE);
        }
        if(this.filled[2][3]){
            r34.setVisibility(View.VISIBLE);
        } else{
            r34.setVisibility(View.GONE);
        }
        if(this.filled[2][4]){
            r35.setVisibility(View.VISIBLE);
        } else{
            r35.setVisibility(View.GONE);
        }
        if(this.filled[3][0]){
            r41.setVisibility(View.VISIBLE);
        } else{
            r41.setVisibility(View.GONE);
        }
        if(this.filled[3][1]){
            r42.setVisibility(View.VISIBLE);
        } else{
            r42.setVisibility(View.GONE);
        }
        if(this.filled[3][2]){
            r43.setVisibility(View.VISIBLE);
        } else{
            r43.setVisibility(View.GONE);
        }
        if(this.filled[3][3]){
            r44.setVisibility(View.VISIBLE);
        } else{
            r44.setVisibility(View.GONE);
        }
        if(this.filled[3][4]){
            r45.setVisibility(View.VISIBLE);
        } else{
            r45.setVisibility(View.GONE);
        }
        if(this.filled[4][0]){
            r51.setVisibility(View.VISIBLE);
        } else{
            r51.setVisibility(View.GONE);
        }
        if(this.filled[4][1]){
            r52.setVisibility(View.VISIBLE);
        } else{
            r52.setVisibility(View.GONE);
        }
        if(this.filled[4][2]){
            r53.setVisibility(View.VISIBLE);
        } else{
            r53.setVisibility(View.GONE);
        }
        if(this.filled[4][3]){
            r54.setVisibility(View.VISIBLE);
        } else{
            r54.setVisibility(View.GONE);
        }
        if(this.filled[4][4]){
            r55.setVisibility(View.VISIBLE);
        } else{
            r55.setVisibility(View.GONE);
        }
    }
    /**
     * Chooses between the results block and the error text based on errorMessage, logging the
     * branch under the tag "TEST".
     */
    public void showResult(){
        LinearLayout results = findViewById(R.id.results);
        TextView resultTxt = findViewById(R.id.result);
        TextView errorTxt = findViewById(R.id.errors);
        // With the "0" value the results block is shown and both the single result text and the
        // error text are hidden.
        if(this.errorMessage.equals("0")){
            Log.d("TEST", "GOOD");
            results.setVisibility(View.VISIBLE);
            // The single result text is hidden in both branches.
            resultTxt.setVisibility(View.GONE);
            errorTxt.setVisibility(View.GONE);
        }else{
            Log.d("TEST","Bad");
            // In the error branch the whole results block is hidden and the error view shows
            // errorMessage as its text.
            results.setVisibility(View.GONE);
            resultTxt.setVisibility(View.GONE);
            errorTxt.setText(this.errorMessage);
            errorTxt.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Brings the screen in line with size and filled: input visibility, result or error block,
     * result cells, then the size is saved, so each layout refresh persists a size changed by the
     * plus or minus buttons.
     */
    public void refreshLayout( ){
        updateInputVisibility();
        showResult();
        updateCellVisibility();
        saveSize();
    }
    /**
     * Hides the input rows and field groups above the current size in two passes, first the top2
     * to top5 layouts, then the field groups B to E with their C6, D6 and E6 layouts.
     */
    public void updateInputVisibility(){
        LinearLayout top5 = findViewById(R.id.top5);
        LinearLayout top4 = findViewById(R.id.top4);
        LinearLayout top3 = findViewById(R.id.top3);
        LinearLayout top2 = findViewById(R.id.top2);
        // A group is visible when size is at least its number, so for size 3 top5 and top4 are
        // gone while top3 and top2 stay visible.
        if(this.size < 5){
            top5.setVisibility(View.GONE);
        }else{
            top5.setVisibility(View.VISIBLE);
        }
        if(this.size < 4){
            top4.setVisibility(View.GONE);
        }else{
            top4.setVisibility(View.VISIBLE);
        }
        if(this.size < 3){
            top3.setVisibility(View.GONE);
        }else{
            top3.setVisibility(View.VISIBLE);
        }
        if(this.size < 2){
            top2.setVisibility(View.GONE);
        }else{
            top2.setVisibility(View.VISIBLE);
        }
        // The field groups follow the same thresholds by letter: B needs size 2, C needs 3, D
        // needs 4, E needs 5; this method leaves the A fields as the layout has them.
        EditText edittxtE1 = findViewById(R.id.edittxtE1);
        EditText edittxtE2 = findViewById(R.id.edittxtE2);
        EditText edittxtE3 = findViewById(R.id.edittxtE3);
        EditText edittxtE4 = findViewById(R.id.edittxtE4);
        EditText edittxtE5 = findViewById(R.id.edittxtE5);

        EditText edittxtD1 = findViewById(R.id.edittxtD1);
        EditText edittxtD2 = findViewById(R.id.edittxtD2);
        EditText edittxtD3 = findViewById(R.id.edittxtD3);
        EditText edittxtD4 = findViewById(R.id.edittxtD4);
        EditText edittxtD5 = findViewById(R.id.edittxtD5);

        EditText edittxtC1 = findViewById(R.id.edittxtC1);
        EditText edittxtC2 = findViewById(R.id.edittxtC2);
        EditText edittxtC3 = findViewById(R.id.edittxtC3);
        EditText edittxtC4 = findViewById(R.id.edittxtC4);
        EditText edittxtC5 = findViewById(R.id.edittxtC5);

        EditText edittxtB1 = findViewById(R.id.edittxtB1);
        EditText edittxtB2 = findViewById(R.id.edittxtB2);
        EditText edittxtB3 = findViewById(R.id.edittxtB3);
        EditText edittxtB4 = findViewById(R.id.edittxtB4);
        EditText edittxtB5 = findViewById(R.id.edittxtB5);

        LinearLayout c6 = findViewById(R.id.C6);
        LinearLayout d6 = findViewById(R.id.D6);
        LinearLayout e6 = findViewById(R.id.E6);

        // Hidden fields keep their text, and readMatrix still parses them, but the multiply
        // methods only read indices below size, so hidden values do not change the product.
        if(this.size < 5){
            edittxtE1.setVisibility(View.GONE);
            edittxtE2.setVisibility(View.GONE);
            edittxtE3.setVisibility(View.GONE);
            edittxtE4.setVisibility(View.GONE);
            edittxtE5.setVisibility(View.GONE);
            e6.setVisibility(View.GONE);
        }else{
            edittxtE1.setVisibility(View.VISIBLE);
            edittxtE2.setVisibility(View.VISIBLE);
            edittxtE3.setVisibility(View.VISIBLE);
            edittxtE4.setVisibility(View.VISIBLE);
            edittxtE5.setVisibility(View.VISIBLE);
            e6.setVisibility(View.VISIBLE);
        }
        if(this.size < 4){
            edittxtD1.setVisibility(View.GONE);
            edittxtD2.setVisibility(View.GONE);
            edittxtD3.setVisibility(View.GONE);
            edittxtD4.setVisibility(View.GONE);
            edittxtD5.setVisibility(View.GONE);
            d6.setVisibility(View.GONE);
        }else{
            edittxtD1.setVisibility(View.VISIBLE);
            edittxtD2.setVisibility(View.VISIBLE);
            edittxtD3.setVisibility(View.VISIBLE);
            edittxtD4.setVisibility(View.VISIBLE);
            edittxtD5.setVisibility(View.VISIBLE);
            d6.setVisibility(View.VISIBLE);
        }
        if(this.size < 3){
            edittxtC1.setVisibility(View.GONE);
            edittxtC2.setVisibility(View.GONE);
            edittxtC3.setVisibility(View.GONE);
            edittxtC4.setVisibility(View.GONE);
            edittxtC5.setVisibility(View.GONE);
            c6.setVisibility(View.GONE);
        }else{
            edittxtC1.setVisibility(View.VISIBLE);
            edittxtC2.setVisibility(View.VISIBLE);
            edittxtC3.setVisibility(View.VISIBLE);
            edittxtC4.setVisibility(View.VISIBLE);
            edittxtC5.setVisibility(View.VISIBLE);
            c6.setVisibility(View.VISIBLE);
        }
        // Group B has no matching layout switched with it here, unlike C, D and E.
        if(this.size < 2){
            edittxtB1.setVisibility(View.GONE);
            edittxtB2.setVisibility(View.GONE);
            edittxtB3.setVisibility(View.GONE);
            edittxtB4.setVisibility(View.GONE);
            edittxtB5.setVisibility(View.GONE);
        }else{
            edittxtB1.setVisibility(View.VISIBLE);
            edittxtB2.setVisibility(View.VISIBLE);
            edittxtB3.setVisibility(View.VISIBLE);
            edittxtB4.setVisibility(View.VISIBLE);
            edittxtB5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Billing errors are ignored; nothing is shown or changed.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    /**
     * Records the ad-free purchase in the "prefName" preferences, turns off the shared ads flag,
     * and returns to StartScreen.
     */
    @Override
    public void onProductPurchased(String productID, TransactionDetails details) {
        //disable ad
        SharedPreferences prefs = getSharedPreferences("prefName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The value "True" is the exact string onCreate compares against to turn ads off on the
        // next launch of this screen.
        editor.putString( "adsOFF", "True");
        editor.apply();
        StartScreen.adsEnabled = false;
        // A fresh StartScreen is started and this activity finished, so this screen leaves the
        // back stack after the purchase.
        Intent startScreen = new Intent(SquareCalculator.this, StartScreen.class);
        startActivity(startScreen);
        finish();
    }

    /**
     * Restored purchase history is not handled here.
     */
    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Initialization needs no work here; purchases go through StartScreen.billingProcessor
     * directly.
     */
    @Override
    public void onBillingInitialized() {
    }
    /**
     * Gives the static billing processor first chance at each activity result and passes the
     * result to the superclass only when the processor reports it did not handle it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if (!StartScreen.billingProcessor.handleActivityResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears inputs and results, then saves the zeroed grid, so a later restore fills every field
     * with "0.0" rather than leaving it blank.
     */
    public void onBtnResetClick(View view){
        resetAll();
        saveAll();
    }
    /**
     * Finishing returns to the previous activity; the grid was already saved at the last solve.
     */
    public void onBtnBackClick(View view){
        finish();
    }
    /**
     * Any exception thrown during solve skips the ad and calls resetAll, which clears the fields
     * and results but does not save or refresh the layout.
     */
    public void onBtnSolveClick(View view){
        try {
            solve();
            // Reached only when solve completed without throwing.
            showInterstitialAd();
        }catch (Exception e){
            resetAll();
        }
    }
    /**
     * Starts the purchase flow for the remove-ads product on the shared processor; the outcome
     * comes back through onActivityResult.
     */
    public void buyRemoveAds(View view){
        StartScreen.billingProcessor.purchase(this, "matrix_calculator_remove_ads");
    }
    /**
     * Sets up the layout, ads and stored state: ads are decided first, then resetAll gives every
     * array cell a value, and only then restoreState loads and solves the saved grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basecalculatorone);
        SharedPreferences preferences = getSharedPreferences("prefName", Context.MODE_PRIVATE);

        // A missing key reads as "", so ads stay as StartScreen set them unless the stored flag is
        // exactly "True".
        if(preferences.getString("adsOFF","").length() > 0){

            if(preferences.getString("adsOFF","").equals("True")){
                StartScreen.adsEnabled = false; // turn off all ads
            }
        }
        // The banner request is built only when ads are on; otherwise the AdView is left without
        // an ad.
        if(StartScreen.adsEnabled ==true){
            AdView adView = (AdView) findViewById(R.id.adView); // advertisement
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // Runs after the preference check, so a purchase recorded earlier already sizes the ad box
        // as if ads were off.
        updateAdLayout();
        // Replaces the null Boolean and Double cells with false and 0.0 before any method that
        // unboxes them runs.
        resetAll();
        try {
            // A stored size or cell that does not parse throws here and is swallowed, leaving the
            // state at whatever point loading had reached.
            restoreState();
        }catch (Exception e){

        }
    }

    /**
     * Releases the processor stored in the static StartScreen field, the same instance used by
     * buyRemoveAds and onActivityResult.
     */
    @Override
    public void onDestroy() {
        if ( StartScreen.billingProcessor != null) {
            StartScreen.billingProcessor.release();
        }
        super.onDestroy();
    }

    /**
     * Copies all 25 result values into their views as float strings, so a product of 7 shows as
     * "7.0"; visibility is handled separately by updateCellVisibility.
     */
    public void displayResult( ){
        TextView r11 = (TextView) findViewById(R.id.r11);
        TextView r12 = (TextView) findViewById(R.id.r12);
        TextView r13 = (TextView) findViewById(R.id.r13);
        TextView r14 = (TextView) findViewById(R.id.r14);
        TextView r15 = (TextView) findViewById(R.id.r15);

        TextView r21 = (TextView) findViewById(R.id.r21);
        TextView r22 = (TextView) findViewById(R.id.r22);
        TextView r23 = (TextView) findViewById(R.id.r23);
        TextView r24 = (TextView) findViewById(R.id.r24);
        TextView r25 = (TextView) findViewById(R.id.r25);

        TextView r31 = (TextView) findViewById(R.id.r31);
        TextView r32 = (TextView) findViewById(R.id.r32);
        TextView r33 = (TextView) findViewById(R.id.r33);
        TextView r34 = (TextView) findViewById(R.id.r34);
        TextView r35 = (TextView) findViewById(R.id.r35);

        TextView r41 = (TextView) findViewById(R.id.r41);
        TextView r42 = (TextView) findViewById(R.id.r42);
        TextView r43 = (TextView) findViewById(R.id.r43);
        TextView r44 = (TextView) findViewById(R.id.r44);
        TextView r45 = (TextView) findViewById(R.id.r45);

        TextView r51 = (TextView) findViewById(R.id.r51);
        TextView r52 = (TextView) findViewById(R.id.r52);
        TextView r53 = (TextView) findViewById(R.id.r53);
        TextView r54 = (TextView) findViewById(R.id.r54);
        TextView r55 = (TextView) findViewById(R.id.r55);

        r11.setText(String.valueOf(this.result[0][0]));
        r12.setText(String.valueOf(this.result[0][1]));
        r13.setText(String.valueOf(this.result[0][2]));
        r14.setText(String.valueOf(this.result[0][3]));
        r15.setText(String.valueOf(this.result[0][4]));
        r21.setText(String.valueOf(this.result[1][0]));
        r22.setText(String.valueOf(this.result[1][1]));
        r23.setText(String.valueOf(this.result[1][2]));
        r24.setText(String.valueOf(this.result[1][3]));
        r25.setText(String.valueOf(this.result[1][4]));
        r31.setText(String.valueOf(this.result[2][0]));
        r32.setText(String.valueOf(this.result[2][1]));
        r33.setText(String.valueOf(this.result[2][2]));
        r34.setText(String.valueOf(this.result[2][3]));
        r35.setText(String.valueOf(this.result[2][4]));
        r41.setText(String.valueOf(this.result[3][0]));
        r42.setText(String.valueOf(this.result[3][1]));
        r43.setText(String.valueOf(this.result[3][2]));
        r44.setText(String.valueOf(this.result[3][3]));
        r45.setText(String.valueOf(this.result[3][4]));
        r51.setText(String.valueOf(this.result[4][0]));
        r52.setText(String.valueOf(this.result[4][1]));
        r53.setText(String.valueOf(this.result[4][2]));
        r54.setText(String.valueOf(this.result[4][3]));
        r55.setText(String.valueOf(this.result[4][4]));
    }
    /**
     * Parses the fields into matrix and immediately persists both the grid and the size.
     */
    public void readInputs( ){
        readMatrix();
        saveAll();
    }
    //read matrix
    public void readMatrix( ){
        try {
            TextView a1, a2, a3, a4, a5, b1, b2, b3, b4, b5, c1, c2, c3, c4, c5, d1, d2, d3, d4, d5, e1, e2, e3, e4, e5;
            a1 = (TextView) findViewById(R.id.edittxtA1);
            a2 = (TextView) findViewById(R.id.edittxtA2);
            a3 = (TextView) findViewById(R.id.edittxtA3);
            a4 = (TextView) findViewById(R.id.edittxtA4);
            a5 = (TextView) findViewById(R.id.edittxtA5);
            b1 = (TextView) findViewById(R.id.edittxtB1);
            b2 = (TextView) findViewById(R.id.edittxtB2);
            b3 = (TextView) findViewById(R.id.edittxtB3);
            b4 = (TextView) findViewById(R.id.edittxtB4);
            b5 = (TextView) findViewById(R.id.edittxtB5);
            c1 = (TextView) findViewById(R.id.edittxtC1);
            c2 = (TextView) findViewById(R.id.edittxtC2);
            c3 = (TextView) findViewById(R.id.edittxtC3);
            c4 = (TextView) findViewById(R.id.edittxtC4);
            c5 = (TextView) findViewById(R.id.edittxtC5);
            d1 = (TextView) findViewById(R.id.edittxtD1);
            d2 = (TextView) findViewById(R.id.edittxtD2);
            d3 = (TextView) findViewById(R.id.edittxtD3);
            d4 = (TextView) findViewById(R.id.edittxtD4);
            d5 = (TextView) findViewById(R.id.edittxtD5);
            e1 = (TextView) findViewById(R.id.edittxtE1);
            e2 = (TextView) findViewById(R.id.edittxtE2);
            e3 = (TextView) findViewById(R.id.edittxtE3);
            e4 = (TextView) findViewById(R.id.edittxtE4);
            e5 = (TextView) findViewById(R.id.edittxtE5);
            // Blank, lone "." and lone "-" are read as 0.0 so a field still being typed does not
            // abort the whole parse.
            if ((a1.length() <= 0) || (a1.getText().toString().equals(".")) || (a1.getText().toString().equals("-"))) {
                this.matrix[0][0] = 0.0;
            } else {
                this.matrix[0][0] = Double.valueOf(a1.getText().toString());
            }
            if ((a2.length() <= 0) || (a2.getText().toString().equals(".")) || (a2.getText().toString().equals("-"))) {
                this.matrix[1][0] = 0.0;
            } else {
                this.matrix[1][0] = Double.valueOf(a2.getText().toString());
            }
            if ((a3.length() <= 0) || (a3.getText().toString().equals(".")) || (a3.getText().toString().equals("-"))) {
                this.matrix[2][0] = 0.0;
            } else {
                this.matrix[2][0] = Double.valueOf(a3.getText().toString());
            }
            if ((a4.length() <= 0) || (a4.getText().toString().equals(".")) || (a4.getText().toString().equals("-"))) {
                this.matrix[3][0] = 0.0;
            } else {
                this.matrix[3][0] = Double.valueOf(a4.getText().toString());
            }
            if ((a5.length() <= 0) || (a5.getText().toString().equals(".")) || (a5.getText().toString().equals("-"))) {
                this.matrix[4][0] = 0.0;
            } else {
                this.matrix[4][0] = Double.valueOf(a5.getText().toString());
            }


            if ((b1.length() <= 0) || (b1.getText().toString().equals(".")) || (b1.getText().toString().equals("-"))) {
                this.matrix[0][1] = 0.0;
            } else {
                this.matrix[0][1] = Double.valueOf(b1.getText().toString());
            }
            if ((b2.length() <= 0) || (b2.getText().toString().equals(".")) || (b2.getText().toString().equals("-"))) {
                this.matrix[1][1] = 0.0;
            } else {
                this.matrix[1][1] = Double.valueOf(b2.getText().toString());
            }
            if ((b3.length() <= 0) || (b3.getText().toString().equals(".")) || (b3.getText().toString().equals("-"))) {
                this.matrix[2][1] = 0.0;
            } else {
                this.matrix[2][1] = Double.valueOf(b3.getText().toString());
            }
            if ((b4.length() <= 0) || (b4.getText().toString().equals(".")) || (b4.getText().toString().equals("-"))) {
                this.matrix[3][1] = 0.0;
            } else {
                this.matrix[3][1] = Double.valueOf(b4.getText().toString());
            }
            if ((b5.length() <= 0) || (b5.getText().toString().equals(".")) || (b5.getText().toString().equals("-"))) {
                this.matrix[4][1] = 0.0;
            } else {
                this.matrix[4][1] = Double.valueOf(b5.getText().toString());
            }
            if ((c1.length() <= 0) || (c1.getText().toString().equals(".")) || (c1.getText().toString().equals("-"))) {
                this.matrix[0][2] = 0.0;
            } else {
                this.matrix[0][2] = Double.valueOf(c1.getText().toString());
            }
            if ((c2.length() <= 0) || (c2.getText().toString().equals(".")) || (c2.getText().toString().equals("-"))) {
                this.matrix[1][2] = 0.0;
            } else {
                this.matrix[1][2] = Double.valueOf(c2.getText().toString());
            }
            if ((c3.length() <= 0) || (c3.getText().toString().equals(".")) || (c3.getText().toString().equals("-"))) {
                this.matrix[2][2] = 0.0;
            } else {
                this.matrix[2][2] = Double.valueOf(c3.getText().toString());
            }
            if ((c4.length() <= 0) || (c4.getText().toString().equals(".")) || (c4.getText().toString().equals("-"))) {
                this.matrix[3][2] = 0.0;
            } else {
                this.matrix[3][2] = Double.valueOf(c4.getText().toString());
            }
            if ((c5.length() <= 0) || (c5.getText().toString().equals(".")) || (c5.getText().toString().equals("-"))) {
                this.matrix[4][2] = 0.0;
            } else {
                this.matrix[4][2] = Double.valueOf(c5.getText().toString());
            }
            if ((d1.length() <= 0) || (d1.getText().toString().equals(".")) || (d1.getText().toString().equals("-"))) {
                this.matrix[0][3] = 0.0;
            } else {
                this.matrix[0][3] = Double.valueOf(d1.getText().toString());
            }
            if ((d2.length() <= 0) || (d2.getText().toString().equals(".")) || (d2.getText().toString().equals("-"))) {
                this.matrix[1][3] = 0.0;
            } else {
                this.matrix[1][3] = Double.valueOf(d2.getText().toString());
            }
            if ((d3.length() <= 0) || (d3.getText().toString().equals(".")) || (d3.getText().toString().equals("-"))) {
                this.matrix[2][3] = 0.0;
            } else {
                this.matrix[2][3] = Double.valueOf(d3.getText().toString());
            }
            if ((d4.length() <= 0) || (d4.getText().toString().equals(".")) || (d4.getText().toString().equals("-"))) {
                this.matrix[3][3] = 0.0;
            } else {
                this.matrix[3][3] = Double.valueOf(d4.getText().toString());
            }
            if ((d5.length() <= 0) || (d5.getText().toString().equals(".")) || (d5.getText().toString().equals("-"))) {
                this.matrix[4][3] = 0.0;
            } else {
                this.matrix[4][3] = Double.valueOf(d5.getText().toString());
            }
            if ((e1.length() <= 0) || (e1.getText().toString().equals(".")) || (e1.getText().toString().equals("-"))) {
                this.matrix[0][4] = 0.0;
            } else {
                this.matrix[0][4] = Double.valueOf(e1.getText().toString());
            }
            if ((e2.length() <= 0) || (e2.getText().toString().equals(".")) || (e2.getText().toString().equals("-"))) {
                this.matrix[1][4] = 0.0;
            } else {
                this.matrix[1][4] = Double.valueOf(e2.getText().toString());
            }
            if ((e3.length() <= 0) || (e3.getText().toString().equals(".")) || (e3.getText().toString().equals("-"))) {
                this.matrix[2][4] = 0.0;
            } else {
                this.matrix[2][4] = Double.valueOf(e3.getText().toString());
            }
            if ((e4.length() <= 0) || (e4.getText().toString().equals(".")) || (e4.getText().toString().equals("-"))) {
                this.matrix[3][4] = 0.0;
            } else {
                this.matrix[3][4] = Double.valueOf(e4.getText().toString());
            }
            if ((e5.length() <= 0) || (e5.getText().toString().equals(".")) || (e5.getText().toString().equals("-"))) {
                this.matrix[4][4] = 0.0;
            } else {
                this.matrix[4][4] = Double.valueOf(e5.getText().toString());
            }
        }catch (Exception e){
            // The reset is all or nothing: cells parsed before the failing one are cleared as
            // well.
            resetAll();
        }
    }
    /**
     * Rebuilds the screen from preferences: results are cleared so filled is usable, the size is
     * loaded and the layout refreshed, the fields are refilled, then solve recomputes from the
     * refilled text.
     */
    public void restoreState( ){
        clearResult();
        loadSize();
        loadMatrix();
        solve();
    }
    /**
     * Keeps the current size when no value is stored; a stored value that is not an integer makes
     * Integer.valueOf throw, which onCreate catches.
     */
    public void loadSize(){
        SharedPreferences setupEditor = getSharedPreferences("squareCalculatorSetupSave", Context.MODE_PRIVATE);
        if(setupEditor.getString("matrixSize","").length() > 0){
            this.size=Integer.valueOf(setupEditor.getString("matrixSize",""));
        }
        // The refresh saves the size it just loaded and reads filled, which restoreState has
        // cleared beforehand.
        refreshLayout();
    }
    /**
     * Loads each of the 25 cells independently; a key with no value leaves that cell and its field
     * unchanged, which after resetAll means 0.0 and an empty field. Each loaded value is written
     * back into its field as String.valueOf on the Double, so "2" stored as "2.0" shows as "2.0",
     * and key "12" fills matrix[1][2] and field C2.
     */
    public void loadMatrix( ){
        SharedPreferences setupEditor = getSharedPreferences("squareCalculatorSetupSave", Context.MODE_PRIVATE);
        if(setupEditor.getString("00","").length() > 0){
            this.matrix[0][0]=Double.valueOf(setupEditor.getString("00",""));
            ((TextView) findViewById(R.id.edittxtA1)).setText(String.valueOf(this.matrix[0][0]));
        }
        if(setupEditor.getString("10","").length() > 0){
            this.matrix[1][0]=Double.valueOf(setupEditor.getString("10",""));
            ((TextView) findViewById(R.id.edittxtA2)).setText(String.valueOf(this.matrix[1][0]));
        }
        if(setupEditor.getString("20","").length() > 0){
            this.matrix[2][0]=Double.valueOf(setupEditor.getString("20",""));
            ((TextView) findViewById(R.id.edittxtA3)).setText(String.valueOf(this.matrix[2][0]));
        }
        if(setupEditor.getString("30","").length() > 0){
            this.matrix[3][0]=Double.valueOf(setupEditor.getString("30",""));
            ((TextView) findViewById(R.id.edittxtA4)).setText(String.valueOf(this.matrix[3][0]));
        }
        if(setupEditor.getString("40","").length() > 0){
            this.matrix[4][0]=Double.valueOf(setupEditor.getString("40",""));
            ((TextView) findViewById(R.id.edittxtA5)).setText(String.valueOf(this.matrix[4][0]));
        }
        //row 2
        if(setupEditor.getString("01","").length() > 0){
            // Keys with a second digit of 1 belong to the B fields, following the same pattern as
            // the A block above.
            this.matrix[0][1]=Double.valueOf(setupEditor.getString("01",""));
            ((TextView) findViewById(R.id.edittxtB1)).setText(String.valueOf(this.matrix[0][1]));
        }
        if(setupEditor.getString("11","").length() > 0){
            this.matrix[1][1]=Double.valueOf(setupEditor.getString("11",""));
            ((TextView) findViewById(R.id.edittxtB2)).setText(String.valueOf(this.matrix[1][1]));
        }
        if(setupEditor.getString("21","").length() > 0){
            this.matrix[2][1]=Double.valueOf(setupEditor.getString("21",""));
            ((TextView) findViewById(R.id.edittxtB3)).setText(String.valueOf(this.matrix[2][1]));
        }
        if(setupEditor.getString("31","").length() > 0){
            this.matrix[3][1]=Double.valueOf(setupEditor.getString("31",""));
            ((TextView) findViewById(R.id.edittxtB4)).setText(String.valueOf(this.matrix[3][1]));
        }
        if(setupEditor.getString("41","").length() > 0){
            this.matrix[4][1]=Double.valueOf(setupEditor.getString("41",""));
            ((TextView) findViewById(R.id.edittxtB5)).setText(String.valueOf(this.matrix[4][1]));
        }
        //row 3
        if(setupEditor.getString("02","").length() > 0){
            this.matrix[0][2]=Double.valueOf(setupEditor.getString("02",""));
            ((TextView) findViewById(R.id.edittxtC1)).setText(String.valueOf(this.matrix[0][2]));
        }
        if(setupEditor.getString("12","").length() > 0){
            this.matrix[1][2]=Double.valueOf(setupEditor.getString("12",""));
            ((TextView) findViewById(R.id.edittxtC2)).setText(String.valueOf(this.matrix[1][2]));
        }
        if(setupEditor.getString("22","").length() > 0){
            this.matrix[2][2]=Double.valueOf(setupEditor.getString("22",""));
            ((TextView) findViewById(R.id.edittxtC3)).setText(String.valueOf(this.matrix[2][2]));
        }
        if(setupEditor.getString("32","").length() > 0){
            this.matrix[3][2]=Double.valueOf(setupEditor.getString("32",""));
            ((TextView) findViewById(R.id.edittxtC4)).setText(String.valueOf(this.matrix[3][2]));
        }
        if(setupEditor.getString("42","").length() > 0){
            this.matrix[4][2]=Double.valueOf(setupEditor.getString("42",""));
            ((TextView) findViewById(R.id.edittxtC5)).setText(String.valueOf(this.matrix[4][2]));
        }
        //row 4
        if(setupEditor.getString("03","").length() > 0){
            this.matrix[0][3]=Double.valueOf(setupEditor.getString("03",""));
            ((TextView) findViewById(R.id.edittxtD1)).setText(String.valueOf(this.matrix[0][3]));
        }
        if(setupEditor.getString("13","").length() > 0){
            this.matrix[1][3]=Double.valueOf(setupEditor.getString("13",""));
            ((TextView) findViewById(R.id.edittxtD2)).setText(String.valueOf(this.matrix[1][3]));
        }
        if(setupEditor.getString("23","").length() > 0){
            this.matrix[2][3]=Double.valueOf(setupEditor.getString("23",""));
            ((TextView) findViewById(R.id.edittxtD3)).setText(String.valueOf(this.matrix[2][3]));
        }
        if(setupEditor.getString("33","").length() > 0){
            this.matrix[3][3]=Double.valueOf(setupEditor.getString("33",""));
            ((TextView) findViewById(R.id.edittxtD4)).setText(String.valueOf(this.matrix[3][3]));
        }
        if(setupEditor.getString("43","").length() > 0){
            this.matrix[4][3]=Double.valueOf(setupEditor.getString("43",""));
            ((TextView) findViewById(R.id.edittxtD5)).setText(String.valueOf(this.matrix[4][3]));
        }
        //row 5
        if(setupEditor.getString("04","").length() > 0){
            this.matrix[0][4]=Double.valueOf(setupEditor.getString("04",""));
            ((TextView) findViewById(R.id.edittxtE1)).setText(String.valueOf(this.matrix[0][4]));
        }
        if(setupEditor.getString("14","").length() > 0){
            this.matrix[1][4]=Double.valueOf(setupEditor.getString("14",""));
            ((TextView) findViewById(R.id.edittxtE2)).setText(String.valueOf(this.matrix[1][4]));
        }
        if(setupEditor.getString("24","").length() > 0){
            this.matrix[2][4]=Double.valueOf(setupEditor.getString("24",""));
            ((TextView) findViewById(R.id.edittxtE3)).setText(String.valueOf(this.matrix[2][4]));
        }
        if(setupEditor.getString("34","").length() > 0){
            this.matrix[3][4]=Double.valueOf(setupEditor.getString("34",""));
            ((TextView) findViewById(R.id.edittxtE4)).setText(String.valueOf(this.matrix[3][4]));
        }
        if(setupEditor.getString("44","").length() > 0){
            this.matrix[4][4]=Double.valueOf(setupEditor.getString("44",""));
            ((TextView) findViewById(R.id.edittxtE5)).setText(String.valueOf(this.matrix[4][4]));
        }
    }
    /**
     * Steps size up by one and caps it at 5; a size of 5 or an unexpected value is left unchanged.
     */
    public void btnTopHeightPlusClick(View view){
        switch (this.size){
            case 2: this.size = 3; //from 2 to 3
                break;
            case 3: this.size = 4; //from 3 to 4
                break;
            case 4: this.size = 5; //from 4 to 5
                break;
            default: break;
        }
        // Recomputing at the new size also refreshes visibility and saves the size through
        // refreshLayout.
        solve();
    }
    /**
     * Steps size down by one with a floor of 2; the unlisted sizes fall through unchanged before
     * the same recompute.
     */
    public void btnTopHeightMinusClick(View view){
        switch (this.size){
            case 5: this.size = 4;
                break;
            case 4: this.size =3;
                break;
            case 3: this.size = 2;
                break;
            default:break;
        }
        solve();
    }
    /**
     * Shows the shared interstitial when ads are on and one is loaded, then arranges for a
     * replacement to load once it closes.
     */
    public void showInterstitialAd(){
        try {
            if ((StartScreen.adsEnabled == true) && (StartScreen.interstitialAd.isLoaded())) {
                StartScreen.interstitialAd.show();
                // The listener is attached after show, and its close handler requests a new ad so
                // a later call can find isLoaded true again.
                StartScreen.interstitialAd.setAdListener(new AdListener( ) {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        final AdRequest adRequest = new AdRequest.Builder().build();
                        StartScreen.interstitialAd.loadAd(adRequest);
                    }
                });
            }
        } catch (Exception e){

        }
    }
    /**
     * Zeros results and inputs and redraws the result texts; size, visibility and saved
     * preferences are not touched.
     */
    public void resetAll(){
        clearResult();
        clearInputs();
        displayResult( );
    }
    /**
     * Zeros all 25 result values and sets every filled flag to false, which is also what first
     * replaces the null Booleans after creation.
     */
    public void clearResult(){
        for(int rowIndex = 0; rowIndex < 5 ; ++rowIndex){
            this.result[rowIndex][0] = 0;
            this.result[rowIndex][1] = 0;
            this.result[rowIndex][2] = 0;
            this.result[rowIndex][3] = 0;
            this.result[rowIndex][4] = 0;
        }
        for(int rowIndex = 0; rowIndex < 5 ; ++rowIndex){
            this.filled[rowIndex][0] = false;
            this.filled[rowIndex][1] = false;
            this.filled[rowIndex][2] = false;
            this.filled[rowIndex][3] = false;
            this.filled[rowIndex][4] = false;
        }
    }
    /**
     * Sets matrix cells 0 to 4 in both indices to 0.0 and empties all 25 fields, so a following
     * read parses every field as blank and gets zeros.
     */
    public void clearInputs(){
        for(int rowIndex = 0; rowIndex < 5 ; ++rowIndex){
            for(int columnIndex = 0; columnIndex < 5; ++columnIndex){
                this.matrix[rowIndex][columnIndex] = 0.0;
            }
        }
        TextView a1, a2, a3, a4, a5, b1, b2, b3, b4, b5, c1, c2, c3, c4, c5, d1, d2, d3, d4, d5, e1, e2, e3, e4, e5;
        a1 = (TextView) findViewById(R.id.edittxtA1);
        a2 = (TextView) findViewById(R.id.edittxtA2);
        a3 = (TextView) findViewById(R.id.edittxtA3);
        a4 = (TextView) findViewById(R.id.edittxtA4);
        a5 = (TextView) findViewById(R.id.edittxtA5);
        b1 = (TextView) findViewById(R.id.edittxtB1);
        b2 = (TextView) findViewById(R.id.edittxtB2);
        b3 = (TextView) findViewById(R.id.edittxtB3);
        b4 = (TextView) findViewById(R.id.edittxtB4);
        b5 = (TextView) findViewById(R.id.edittxtB5);
        c1 = (TextView) findViewById(R.id.edittxtC1);
        c2 = (TextView) findViewById(R.id.edittxtC2);
        c3 = (TextView) findViewById(R.id.edittxtC3);
        c4 = (TextView) findViewById(R.id.edittxtC4);
        c5 = (TextView) findViewById(R.id.edittxtC5);
        d1 = (TextView) findViewById(R.id.edittxtD1);
        d2 = (TextView) findViewById(R.id.edittxtD2);
        d3 = (TextView) findViewById(R.id.edittxtD3);
        d4 = (TextView) findViewById(R.id.edittxtD4);
        d5 = (TextView) findViewById(R.id.edittxtD5);
        e1 = (TextView) findViewById(R.id.edittxtE1);
        e2 = (TextView) findViewById(R.id.edittxtE2);
        e3 = (TextView) findViewById(R.id.edittxtE3);
        e4 = (TextView) findViewById(R.id.edittxtE4);
        e5 = (TextView) findViewById(R.id.edittxtE5);
        a1.setText("");
        a2.setText("");
        a3.setText("");
        a4.setText("");
        a5.setText("");
        b1.setText("");
        b2.setText("");
        b3.setText("");
        b4.setText("");
        b5.setText("");
        c1.setText("");
        c2.setText("");
        c3.setText("");
        c4.setText("");
        c5.setText("");
        d1.setText("");
        d2.setText("");
        d3.setText("");
        d4.setText("");
        d5.setText("");
        e1.setText("");
        e2.setText("");
        e3.setText("");
        e4.setText("");
        e5.setText("");
    }
    /**
     * Persists the grid then the size into the same preferences file that loadSize and loadMatrix
     * read.
     */
    public void saveAll(){
        saveMatrix();
        saveSize();
    }
}
