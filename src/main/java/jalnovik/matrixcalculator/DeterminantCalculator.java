/*
 * Reads up to a 5x5 grid of numbers from text fields, computes the determinant of the top-left
 * block whose order is size, shows it, and keeps the grid and the size in SharedPreferences.
 * Button handlers change size or start a solve, and both paths go through calculate. calculate
 * clears the result cells, parses the fields into matrix and saves them, then calls the
 * determinant method for the current size and refreshes which rows, columns and result views are
 * visible. The determinant methods share matrix as scratch space, writing wrapped copies of
 * earlier columns to the right of the used block so each minor can be read as one contiguous
 * slice. On creation the activity resets everything, restores size and values from preferences and
 * recalculates, while ad display and the remove-ads purchase use static state held by StartScreen.
 */
package jalnovik.matrixcalculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class DeterminantCalculator extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    /**
     * Order of the matrix being solved, from 2 to 5; the plus and minus handlers keep it in that
     * range, and calculate has a branch only for those four values. It starts at 4 until
     * restoreMatrixSize finds a stored size.
     */
    int size = 4;
    /**
     * Indexed [row][column]: the letter of a field names the column and its digit the row, so
     * edittxtB3 maps to matrix[2][1]. Only the top-left 5x5 area holds user input; indices up to
     * 12 are scratch for the wrapped copies the determinant methods write.
     */
    Double[][] matrix;
    /**
     * Values written to the 25 result cells r11..r55 by displayResults; clearResults sets every
     * entry to 0.0.
     */
    Double[][] displayValues;
    /**
     * One flag per result cell, read by updateCellVisibility: true shows the matching r cell,
     * false removes it from the layout.
     */
    Boolean[][] cellVisibility;
    /**
     * 3x3 scratch for the minors that determinant4x4 evaluates, overwritten on every pass of its
     * expansion loop.
     */
    Double[][] subMatrix;
    /**
     * The string "0" means no error; showResultOrError shows any other value in the errors view in
     * place of the result.
     */
    String errorMessage = "0";

    /**
     * 13 columns fit determinant5x5, which copies columns 0..7 into 5..12, and 13 rows fit its
     * copy of rows 0..3 into 5..8. All four arrays hold nulls until resetAll, clearResults or
     * readMatrixInputs fills them, so unboxing a cell before that throws a NullPointerException.
     */
    public DeterminantCalculator() {
        matrix = new Double[13][13];
        displayValues = new Double[5][5];
        cellVisibility = new Boolean[5][5];
        subMatrix = new Double[3][3];
    }

    /**
     * Stores size as a string, for example "4", under matrixSize in the same preferences file the
     * cell values use; restoreMatrixSize reads it back with Integer.valueOf.
     */
    public void saveMatrixSize () {
        SharedPreferences getPref = getSharedPreferences("determinantCalculatorSetupSave", MODE_PRIVATE);
        SharedPreferences.Editor editor = getPref.edit();
        editor.putString("matrixSize", String.valueOf(size));
        editor.apply();
    }

    /**
     * Key format is row digit then column digit, so "10" is matrix[1][0], the A2 field. Only the
     * 5x5 user area is saved, and never after a determinant method has written wrapped copies
     * into columns 3 or 4.
     */
    public void saveMatrix () {
        SharedPreferences getPref = getSharedPreferences("determinantCalculatorSetupSave", MODE_PRIVATE);
        SharedPreferences.Editor editor = getPref.edit();
        editor.putString("00", String.valueOf(matrix[0][0]));
        editor.putString("10", String.valueOf(matrix[1][0]));
        editor.putString("20", String.valueOf(matrix[2][0]));
        editor.putString("30", String.valueOf(matrix[3][0]));
        editor.putString("40", String.valueOf(matrix[4][0]));
        editor.putString("01", String.valueOf(matrix[0][1]));
        editor.putString("11", String.valueOf(matrix[1][1]));
        editor.putString("21", String.valueOf(matrix[2][1]));
        editor.putString("31", String.valueOf(matrix[3][1]));
        editor.putString("41", String.valueOf(matrix[4][1]));
        editor.putString("02", String.valueOf(matrix[0][2]));
        editor.putString("12", String.valueOf(matrix[1][2]));
        editor.putString("22", String.valueOf(matrix[2][2]));
        editor.putString("32", String.valueOf(matrix[3][2]));
        editor.putString("42", String.valueOf(matrix[4][2]));
        editor.putString("03", String.valueOf(matrix[0][3]));
        editor.putString("13", String.valueOf(matrix[1][3]));
        editor.putString("23", String.valueOf(matrix[2][3]));
        editor.putString("33", String.valueOf(matrix[3][3]));
        editor.putString("43", String.valueOf(matrix[4][3]));
        editor.putString("04", String.valueOf(matrix[0][4]));
        editor.putString("14", String.valueOf(matrix[1][4]));
        editor.putString("24", String.valueOf(matrix[2][4]));
        editor.putString("34", String.valueOf(matrix[3][4]));
        editor.putString("44", String.valueOf(matrix[4][4]));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read that follows still sees these values.
        editor.apply();
    }

    /**
     * Order matters: clearResults hides the result cells, readAndSaveMatrix parses and stores the
     * fields before any determinant method writes scratch copies into matrix, and only then is the
     * determinant computed. For a size outside 2..5 no case matches and the result text keeps its
     * previous value. Fields hidden by the current size are still parsed, but each determinant
     * method reads only its own top-left block and the copies it writes, so hidden values do not
     * change the result.
     */
    public void calculate () {
        clearResults();
        readAndSaveMatrix();
        switch (size) {
            case 2: {   //2x2
                determinant2x2();
            } break;
            case 3: {   //3x3
                determinant3x3();
            } break;
            case 4: {   //4x4
                determinant4x4();
            } break;
            case 5: {   //5x5
                determinant5x5();
            } break;
        }

        // refreshLayout runs after the determinant so rows and columns match size, then
        // displayResults writes the zeroed display values cleared at the start.
        refreshLayout();
        displayResults();
    }

    /**
     * Computes ad minus bc from the top-left 2x2 block; rows [1, 2] and [3, 4] give 1*4 - 2*3 =
     * -2.0, shown as "-2.0". No scratch columns are written here, so saveState stores the same
     * user values that calculate just parsed.
     */
    public void determinant2x2 () {
        TextView result = (TextView) findViewById(R.id.result);
        Double finalResult;

        finalResult = (matrix[0][0] * matrix[1][1]) - (matrix[0][1] * matrix[1][0]);

        result.setText(String.valueOf(finalResult));

        saveState();
    }

    /**
     * Cofactor expansion along row 0 where each 2x2 minor uses the two columns after count, read
     * cyclically through the copies. For three columns, reading them in that cyclic order already
     * gives each cofactor its sign, so the loop adds every term with plus.
     */
    public void determinant3x3 () {
        TextView result = (TextView) findViewById(R.id.result);

        // Repeat the first two columns to the right so every diagonal is contiguous
        matrix[0][3] = matrix[0][0];
        // These writes overwrite columns 3 and 4 of rows 0..2. Any value the user typed there for
        // a larger size is replaced here, so only the size is saved below.
        matrix[1][3] = matrix[1][0];
        // Together these make columns 3 and 4 of rows 0..2 equal columns 0 and 1, so column index
        // count+2 never leaves the wrapped block for count up to 2.
        matrix[2][3] = matrix[2][0];
        matrix[0][4] = matrix[0][1];
        matrix[1][4] = matrix[1][1];
        matrix[2][4] = matrix[2][1];

        Double finalResult = 0.0;

        // Example with rows [1,2,3], [4,5,6], [7,8,10]: count 0 gives 1*(5*10 - 6*8) = 2, count 1
        // reads columns 2 and 3 (a copy of column 0) and gives 2*(6*7 - 4*10) = 4, count 2 reads
        // columns 3 and 4 and gives 3*(4*8 - 5*7) = -9, so the result is -3.0, the same as the
        // textbook expansion.
        for(int count = 0; count <= 2; count ++) {
            finalResult += (matrix[0][count]) * ((matrix[1][count+1] * matrix[2][count+2]) - (matrix[1][count+2]*matrix[2][count+1]));
        }

        result.setText(String.valueOf(finalResult));

        saveMatrixSize();
    }

    /**
     * Cofactor expansion along row 0. For each count the minor is rows 1..3 and the three columns
     * after count, read cyclically through the copies in columns 4..6; a cyclic shift of three
     * columns does not change a 3x3 determinant, so the alternating sign alone supplies each
     * cofactor's sign.
     */
    public void determinant4x4 () {
        TextView result = (TextView) findViewById(R.id.result);
        int sign = 1;
        double minorDeterminant;

        // Extend the matrix with wrapped copies so each minor is a contiguous block
        matrix[0][4] = matrix[0][0];
        // Column 4 is overwritten in these writes, including the values parsed from the E fields;
        // calculate stored those before this method ran, and the next calculate parses the fields
        // again.
        matrix[1][4] = matrix[1][0];
        matrix[2][4] = matrix[2][0];
        matrix[3][4] = matrix[3][0];
        matrix[0][5] = matrix[0][1];
        matrix[1][5] = matrix[1][1];
        matrix[2][5] = matrix[2][1];
        matrix[3][5] = matrix[3][1];
        matrix[0][6] = matrix[0][2];
        matrix[1][6] = matrix[1][2];
        matrix[2][6] = matrix[2][2];
        matrix[3][6] = matrix[3][2];
        matrix[0][7] = matrix[0][3];
        matrix[1][7] = matrix[1][3];
        matrix[2][7] = matrix[2][3];
        matrix[3][7] = matrix[3][3];
        // Column 8 copies column 4, which by now already holds column 0, so every column k from 4
        // to 8 equals column k minus 4.
        matrix[0][8] = matrix[0][4];
        matrix[1][8] = matrix[1][4];
        matrix[2][8] = matrix[2][4];
        matrix[3][8] = matrix[3][4];

        Double finalResult = 0.0;

        for(int row = 0; row < 3; row ++) {
            for(int column = 0; column <= 8; column ++) {
                matrix[row+4][column] = matrix[row][column];
            }
        }

        // Example with rows 0 and 1 of the identity swapped (matrix[0][1] = matrix[1][0] =
        // matrix[2][2] = matrix[3][3] = 1): only count 1 has a nonzero matrix[0][count], its minor
        // reads columns 2, 3 and 4 as rows [0,0,1], [1,0,0], [0,1,0] with determinant 1, and sign
        // is -1 on that pass, so the result is -1.0.
        for(int count = 0; count <= 3; count ++) {
            for(int i = 0; i <= 2; i ++) {
                for(int j = 0; j <= 2; j ++) {
                    // Rows i+1 skip row 0, the expansion row; columns count+1 through count+3
                    // reach at most index 6, which the copies above cover.
                    subMatrix[i][j] = matrix[i+1][j+count+1];
                }
            }
            // Rule of Sarrus: the three products along down-right diagonals minus the three along
            // down-left diagonals, written out for the fixed 3x3 subMatrix.
            minorDeterminant = (subMatrix[0][0] * subMatrix[1][1] * subMatrix[2][2]) +
                    (subMatrix[0][1] * subMatrix[1][2] * subMatrix[2][0]) +
                    (subMatrix[0][2] * subMatrix[1][0] * subMatrix[2][1]) -
                    ((subMatrix[0][2] * subMatrix[1][1] * subMatrix[2][0]) +
                    (subMatrix[0][0] * subMatrix[1][2] * subMatrix[2][1]) +
                    (subMatrix[0][1] * subMatrix[1][0] * subMatrix[2][2]));
            finalResult += (minorDeterminant * matrix[0][count]) * sign;
            // Flipping after each term gives the signs +, -, +, - for columns 0 to 3, the cofactor
            // signs of row 0.
            sign *= -1;
        }

        result.setText(String.valueOf(finalResult));

        saveMatrixSize();
    }

    /**
     * Expands along row 0 into 4x4 minors made of rows 1..4 and the four columns after count, read
     * cyclically, and evaluates each minor with the same cyclic 3x3 scheme as determinant4x4.
     * Shifting four columns cyclically by count multiplies the determinant by (-1) to the power
     * count, which equals the cofactor sign, so every outer term is added with plus.
     */
    public void determinant5x5 () {
        TextView result = (TextView) findViewById(R.id.result);
        int sign = 1;
        double minorDeterminant, subMinorDeterminant;
        // 3x3 scratch for the minors of the current 4x4 tiledMinor, refilled on each inner pass.
        Double[][] smallerMatrix = new Double[3][3];
        // tiledMinor holds a 4x4 minor tiled 2x2, giving an 8x8 array. The inner loop can then read
        // columns up to count2 + 3 = 6 without index arithmetic.
        Double[][] tiledMinor = new Double[8][8];

        Double finalResult = 0.0;

        // Extend the matrix with wrapped copies so each minor is a contiguous block
        for(int column = 0; column <= 7; column ++) {
            for(int row = 0; row <= 4; row ++) {
                matrix[row][column+5] = matrix[row][column];
            }
        }

        for(int row = 0; row <= 3; row ++) {
            for(int column = 0; column <= 12; column ++) {
                matrix[row+5][column] = matrix[row][column];
            }
        }

        for(int count = 0; count <= 4; count ++) {
            // Rows 1..4 and columns count+1 through count+4, at most index 8, form the minor for
            // column count of row 0.
            for(int i = 0; i <= 3; i ++) {
                for(int j = 0; j <= 3; j ++) {
                    // The four writes tile the same minor into all quadrants of tiledMinor, so
                    // tiledMinor[r][c] equals tiledMinor[r mod 4][c mod 4].
                    tiledMinor[i][j] = matrix[i+1][j+count+1];
                    tiledMinor[i+4][j] = matrix[i+1][j+count+1];
                    tiledMinor[i][j+4] = matrix[i+1][j+count+1];
                    tiledMinor[i+4][j+4] = matrix[i+1][j+count+1];
                }
            }
            // minorDeterminant collects the determinant of the current 4x4 minor. It is reset for
            // each count.
            minorDeterminant = 0;
            // Same cyclic 3x3 expansion as determinant4x4, applied to tiledMinor with row 0 of the
            // minor as the expansion row.
            for(int count2 = 0; count2 <= 3; count2 ++) {
                for(int i = 0; i <= 2; i ++) {
                    for(int j = 0; j <= 2; j ++) {
                        // Columns count2+1 through count2+3 wrap inside the minor: for count2 = 3
                        // they are columns 4, 5 and 6 of tiledMinor, equal to minor columns 0, 1
                        // and 2.
                        smallerMatrix[i][j] = tiledMinor[i+1][j+count2+1];
                    }
                }
                subMinorDeterminant = (smallerMatrix[0][0] * smallerMatrix[1][1] * smallerMatrix[2][2]) +
                        (smallerMatrix[0][1] * smallerMatrix[1][2] * smallerMatrix[2][0]) +
                        (smallerMatrix[0][2] * smallerMatrix[1][0] * smallerMatrix[2][1]) -
                        ((smallerMatrix[0][2] * smallerMatrix[1][1] * smallerMatrix[2][0]) +
                        (smallerMatrix[0][0] * smallerMatrix[1][2] * smallerMatrix[2][1]) +
                        (smallerMatrix[0][1] * smallerMatrix[1][0] * smallerMatrix[2][2]));
                // sign is shared with the outer loop and never reset, but each inner loop flips it
                // four times, 1 to -1 to 1 to -1 to 1, so inner terms always go +, -, +, - and
                // sign is 1 again when the loop ends.
                minorDeterminant += (subMinorDeterminant * tiledMinor[0][count2]) * sign;
                sign *= -1;
            }
            // sign is 1 at this point, so each 4x4 minor enters with plus, matching the cyclic
            // column order. For the 5x5 identity only count 0 has a nonzero factor, its minor is
            // the 4x4 identity with determinant 1, and the result is 1.0.
            finalResult += (minorDeterminant * matrix[0][count]) * sign;
        }

        result.setText(String.valueOf(finalResult));

        // The copies above go only to columns 5 and higher and rows 5 and higher, so saveState
        // stores the parsed 5x5 area unchanged.
        saveState();
    }

    /**
     * removeAdBox gets full parent height with weight 1 only while StartScreen reports ads and
     * billing both enabled; otherwise it gets a height of 0 with the same weight.
     */
    public void updateAdLayout () {
        LinearLayout removeAdBox = (LinearLayout) findViewById(R.id.removeAdBox);
        LinearLayout.LayoutParams fixedLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f //Assigned weight
        );
        LinearLayout.LayoutParams variableLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1f //Assigned weight
        );
        if (StartScreen.adsEnabled && StartScreen.billingEnabled) {
            removeAdBox.setLayoutParams(fixedLayout);
        } else {
            removeAdBox.setLayoutParams(variableLayout);
        }
    }

    /**
     * Copies each cellVisibility[row][column] flag to the view named r followed by row+1 and
     * column+1, VISIBLE for true and GONE for false. After clearResults every flag is false, so
     * all 25 result cells are hidden.
     */
    public void updateCellVisibility () {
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

        if (cellVisibility[0][0]) {
            r11.setVisibility(View.VISIBLE);
        } else {
            r11.setVisibility(View.GONE);
        }
        if (cellVisibility[0][1]) {
            r12.setVisibility(View.VISIBLE);
        } else {
            r12.setVisibility(View.GONE);
        }
        if (cellVisibility[0][2]) {
            r13.setVisibility(View.VISIBLE);
        } else {
            r13.setVisibility(View.GONE);
        }
        if (cellVisibility[0][3]) {
            r14.setVisibility(View.VISIBLE);
        } else {
            r14.setVisibility(View.GONE);
        }
        if (cellVisibility[0][4]) {
            r15.setVisibility(View.VISIBLE);
        } else {
            r15.setVisibility(View.GONE);
        }

        if (cellVisibility[1][0]) {
            r21.setVisibility(View.VISIBLE);
        } else {
            r21.setVisibility(View.GONE);
        }
        if (cellVisibility[1][1]) {
            r22.setVisibility(View.VISIBLE);
        } else {
            r22.setVisibility(View.GONE);
        }
        if (cellVisibility[1][2]) {
            r23.setVisibility(View.VISIBLE);
        } else {
            r23.setVisibility(View.GONE);
        }
        if (cellVisibility[1][3]) {
            r24.setVisibility(View.VISIBLE);
        } else {
            r24.setVisibility(View.GONE);
        }
        if (cellVisibility[1][4]) {
            r25.setVisibility(View.VISIBLE);
        } else {
            r25.setVisibility(View.GONE);
        }

        if (cellVisibility[2][0]) {
            r31.setVisibility(View.VISIBLE);
        } else {
            r31.setVisibility(View.GONE);
        }
        if (cellVisibility[2][1]) {
            r32.setVisibility(View.VISIBLE);
        } else {
            r32.setVisibility(View.GONE);
        }
        if (cellVisibility[2][2]) {
            r33.setVisibility(View.VISIBLE);
        } else {
            r33.setVisibility(View.GONE);
        }
        if (cellVisibility[2][3]) {
            r34.setVisibility(View.VISIBLE);
        } else {
            r34.setVisibility(View.GONE);
        }
        if (cellVisibility[2][4]) {
            r35.setVisibility(View.VISIBLE);
        } else {
            r35.setVisibility(View.GONE);
        }

        if (cellVisibility[3][0]) {
            r41.setVisibility(View.VISIBLE);
        } else {
            r41.setVisibility(View.GONE);
        }
        if (cellVisibility[3][1]) {
            r42.setVisibility(View.VISIBLE);
        } else {
            r42.setVisibility(View.GONE);
        }
        if (cellVisibility[3][2]) {
            r43.setVisibility(View.VISIBLE);
        } else {
            r43.setVisibility(View.GONE);
        }
        if (cellVisibility[3][3]) {
            r44.setVisibility(View.VISIBLE);
        } else {
            r44.setVisibility(View.GONE);
        }
        if (cellVisibility[3][4]) {
            r45.setVisibility(View.VISIBLE);
        } else {
            r45.setVisibility(View.GONE);
        }

        if (cellVisibility[4][0]) {
            r51.setVisibility(View.VISIBLE);
        } else {
            r51.setVisibility(View.GONE);
        }
        if (cellVisibility[4][1]) {
            r52.setVisibility(View.VISIBLE);
        } else {
            r52.setVisibility(View.GONE);
        }
        if (cellVisibility[4][2]) {
            r53.setVisibility(View.VISIBLE);
        } else {
            r53.setVisibility(View.GONE);
        }
        if (cellVisibility[4][3]) {
            r54.setVisibility(View.VISIBLE);
        } else {
            r54.setVisibility(View.GONE);
        }
        if (cellVisibility[4][4]) {
            r55.setVisibility(View.VISIBLE);
        } else {
            r55.setVisibility(View.GONE);
        }
    }

    /**
     * results is hidden on both paths; only the result text and the errors view switch, depending
     * on whether errorMessage is the "0" no-error marker.
     */
    public void showResultOrError () {
        LinearLayout results = (LinearLayout) findViewById(R.id.results);
        TextView result = (TextView) findViewById(R.id.result);
        TextView errors = (TextView) findViewById(R.id.errors);
        Boolean hasError;

        if (errorMessage.equals("0")) {
            hasError = false;
        } else {
            hasError = true;
        }

        results.setVisibility(View.GONE);
        if (hasError) {
            result.setVisibility(View.GONE);
            errors.setText(errorMessage);
            errors.setVisibility(View.VISIBLE);
        } else {
            result.setVisibility(View.VISIBLE);
            errors.setVisibility(View.GONE);
        }
    }

    /**
     * Called by calculate after the determinant and by restoreMatrixSize as soon as a stored size
     * is loaded, so the visible rows and columns match size before the fields are filled and read.
     */
    public void refreshLayout () {
        updateSizeVisibility();
        showResultOrError();
        updateCellVisibility();
        saveMatrixSize();
    }

    /**
     * Each threshold hides one more group as size drops: for size 3, top4, top5, the D and E
     * fields and the D6 and E6 layouts are GONE, while the B and C fields and C6 stay visible. The
     * A fields are not touched here.
     */
    public void updateSizeVisibility () {
        LinearLayout top5 = (LinearLayout) findViewById(R.id.top5);
        LinearLayout top4 = (LinearLayout) findViewById(R.id.top4);
        LinearLayout top3 = (LinearLayout) findViewById(R.id.top3);
        LinearLayout top2 = (LinearLayout) findViewById(R.id.top2);

        if (size < 5) {
            top5.setVisibility(View.GONE);
        } else {
            top5.setVisibility(View.VISIBLE);
        }
        if (size < 4) {
            top4.setVisibility(View.GONE);
        } else {
            top4.setVisibility(View.VISIBLE);
        }
        if (size < 3) {
            top3.setVisibility(View.GONE);
        } else {
            top3.setVisibility(View.VISIBLE);
        }
        if (size < 2) {
            top2.setVisibility(View.GONE);
        } else {
            top2.setVisibility(View.VISIBLE);
        }

        EditText e1 = (EditText) findViewById(R.id.edittxtE1);
        EditText e2 = (EditText) findViewById(R.id.edittxtE2);
        EditText e3 = (EditText) findViewById(R.id.edittxtE3);
        EditText e4 = (EditText) findViewById(R.id.edittxtE4);
        EditText e5 = (EditText) findViewById(R.id.edittxtE5);

        EditText d1 = (EditText) findViewById(R.id.edittxtD1);
        EditText d2 = (EditText) findViewById(R.id.edittxtD2);
        EditText d3 = (EditText) findViewById(R.id.edittxtD3);
        EditText d4 = (EditText) findViewById(R.id.edittxtD4);
        EditText d5 = (EditText) findViewById(R.id.edittxtD5);

        EditText c1 = (EditText) findViewById(R.id.edittxtC1);
        EditText c2 = (EditText) findViewById(R.id.edittxtC2);
        EditText c3 = (EditText) findViewById(R.id.edittxtC3);
        EditText c4 = (EditText) findViewById(R.id.edittxtC4);
        EditText c5 = (EditText) findViewById(R.id.edittxtC5);

        EditText b1 = (EditText) findViewById(R.id.edittxtB1);
        EditText b2 = (EditText) findViewById(R.id.edittxtB2);
        EditText b3 = (EditText) findViewById(R.id.edittxtB3);
        EditText b4 = (EditText) findViewById(R.id.edittxtB4);
        EditText b5 = (EditText) findViewById(R.id.edittxtB5);

        LinearLayout C6 = (LinearLayout) findViewById(R.id.C6);
        LinearLayout D6 = (LinearLayout) findViewById(R.id.D6);
        LinearLayout E6 = (LinearLayout) findViewById(R.id.E6);

        // Hiding a field only changes the layout; readMatrixInputs still parses it, and the
        // determinant methods ignore its value.
        if (size < 5) {
            e1.setVisibility(View.GONE);
            e2.setVisibility(View.GONE);
            e3.setVisibility(View.GONE);
            e4.setVisibility(View.GONE);
            e5.setVisibility(View.GONE);
            E6.setVisibility(View.GONE);
        } else {
            e1.setVisibility(View.VISIBLE);
            e2.setVisibility(View.VISIBLE);
            e3.setVisibility(View.VISIBLE);
            e4.setVisibility(View.VISIBLE);
            e5.setVisibility(View.VISIBLE);
            E6.setVisibility(View.VISIBLE);
        }
        if (size < 4) {
            d1.setVisibility(View.GONE);
            d2.setVisibility(View.GONE);
            d3.setVisibility(View.GONE);
            d4.setVisibility(View.GONE);
            d5.setVisibility(View.GONE);
            D6.setVisibility(View.GONE);
        } else {
            d1.setVisibility(View.VISIBLE);
            d2.setVisibility(View.VISIBLE);
            d3.setVisibility(View.VISIBLE);
            d4.setVisibility(View.VISIBLE);
            d5.setVisibility(View.VISIBLE);
            D6.setVisibility(View.VISIBLE);
        }
        if (size < 3) {
            c1.setVisibility(View.GONE);
            c2.setVisibility(View.GONE);
            c3.setVisibility(View.GONE);
            c4.setVisibility(View.GONE);
            c5.setVisibility(View.GONE);
            C6.setVisibility(View.GONE);
        } else {
            c1.setVisibility(View.VISIBLE);
            c2.setVisibility(View.VISIBLE);
            c3.setVisibility(View.VISIBLE);
            c4.setVisibility(View.VISIBLE);
            c5.setVisibility(View.VISIBLE);
            C6.setVisibility(View.VISIBLE);
        }
        if (size < 2) {
            b1.setVisibility(View.GONE);
            b2.setVisibility(View.GONE);
            b3.setVisibility(View.GONE);
            b4.setVisibility(View.GONE);
            b5.setVisibility(View.GONE);
        } else {
            b1.setVisibility(View.VISIBLE);
            b2.setVisibility(View.VISIBLE);
            b3.setVisibility(View.VISIBLE);
            b4.setVisibility(View.VISIBLE);
            b5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Of the billing callbacks, only onProductPurchased does any work here; initialization, errors
     * and restored history are ignored.
     */
    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Writes adsOFF = "True" to the prefName file that onCreate checks, clears the static ad flag,
     * then opens StartScreen and finishes this activity, so the next visit starts without the
     * banner request.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        SharedPreferences getPreferences = getSharedPreferences("prefName", MODE_PRIVATE);
        SharedPreferences.Editor editor = getPreferences.edit();
        editor.putString("adsOFF", "True");
        editor.apply();

        StartScreen.adsEnabled = false;
        Intent intent = new Intent(DeterminantCalculator.this, StartScreen.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Steps size down by one with 2 as the floor; at 2 no case matches and size stays. calculate
     * runs in every case, so the result, the layout and the stored size follow at once, for
     * example 5 becomes 4 and the E fields are hidden.
     */
    public void btnTopHeightMinusClick (View view) {
        switch (size) {
            case 5: {
                size = 4;
            } break;
            case 4: {
                size = 3;
            } break;
            case 3: {
                size = 2;
            } break;
        }
        this.calculate();
    }

    /**
     * Steps size up by one with 5 as the ceiling; at 5 no case matches. calculate then recomputes
     * and saves, so going from 3 to 4 brings the D fields into view and into the result.
     */
    public void btnTopHeightPlusClick (View view) {
        switch (size) {
            case 2: {
                size = 3;
            } break;
            case 3: {
                size = 4;
            } break;
            case 4: {
                size = 5;
            } break;
        }
        this.calculate();
    }

    /**
     * Starts the purchase flow for the remove-ads product through the processor owned by
     * StartScreen; the flow's result comes back through onActivityResult.
     */
    public void buyRemoveAds (View view) {
        StartScreen.billingProcessor.purchase(this, "matrix_calculator_remove_ads");
    }

    /**
     * The billing processor gets the result first; only a result it does not handle reaches the
     * AppCompatActivity implementation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!StartScreen.billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Finishes without saving, so fields edited since the last calculate or reset are not stored.
     */
    public void onBtnBackClick (View view) {
        this.finish();
    }

    /**
     * resetAll zeroes matrix and empties the fields, then saveState stores 0.0 for every cell, so
     * the next start restores "0.0" into each field instead of the old values.
     */
    public void onBtnResetClick (View view) {
        resetAll();
        saveState();
    }

    /**
     * An exception thrown by calculate clears the grid and the result cells through resetAll; a
     * field that fails to parse is already handled inside readMatrixInputs, and showInterstitialAd
     * catches its own exceptions.
     */
    public void onBtnSolveClick (View view) {
        try {
            this.calculate();
            showInterstitialAd();
        } catch (Exception e) {
            this.resetAll();
        }
    }

    /**
     * Order matters: the layout must be set before any findViewById, the ad flag is settled before
     * the banner decision, resetAll fills the null arrays before any unboxing, and restoreState
     * runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basecalculatorone);

        SharedPreferences getPreferences = getSharedPreferences("prefName", MODE_PRIVATE);
        // Only the exact stored string "True" turns ads off; a missing key yields "" and leaves
        // StartScreen.adsEnabled as it was.
        if (getPreferences.getString("adsOFF","").length() > 0 && getPreferences.getString("adsOFF","").equals("True")) {
            StartScreen.adsEnabled = false;
        }

        if (StartScreen.adsEnabled) {
            // The banner gets a request only while ads are enabled; otherwise the AdView is left
            // without one.
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        updateAdLayout();

        // Fills displayValues, cellVisibility and the 5x5 user area of matrix with non-null values
        // and empties the fields, so restoreState starts from zeros when nothing is stored.
        this.resetAll();

        try {
            // Any exception while restoring, such as a stored value that does not parse, is
            // dropped and the screen keeps whatever state it had reached.
            restoreState();
        } catch (Exception e) {}
    }

    @Override
    public void onDestroy() {
        // Releases the billing processor held by StartScreen when one exists, before the base
        // class teardown.
        if (StartScreen.billingProcessor != null) {
            StartScreen.billingProcessor.release();
        }

        super.onDestroy();
    }

    /**
     * Writes each displayValues entry as text to its matching r cell; after clearResults every
     * cell reads "0.0".
     */
    public void displayResults () {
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

        r11.setText(String.valueOf(displayValues[0][0]));
        r12.setText(String.valueOf(displayValues[0][1]));
        r13.setText(String.valueOf(displayValues[0][2]));
        r14.setText(String.valueOf(displayValues[0][3]));
        r15.setText(String.valueOf(displayValues[0][4]));

        r21.setText(String.valueOf(displayValues[1][0]));
        r22.setText(String.valueOf(displayValues[1][1]));
        r23.setText(String.valueOf(displayValues[1][2]));
        r24.setText(String.valueOf(displayValues[1][3]));
        r25.setText(String.valueOf(displayValues[1][4]));

        r31.setText(String.valueOf(displayValues[2][0]));
        r32.setText(String.valueOf(displayValues[2][1]));
        r33.setText(String.valueOf(displayValues[2][2]));
        r34.setText(String.valueOf(displayValues[2][3]));
        r35.setText(String.valueOf(displayValues[2][4]));

        r41.setText(String.valueOf(displayValues[3][0]));
        r42.setText(String.valueOf(displayValues[3][1]));
        r43.setText(String.valueOf(displayValues[3][2]));
        r44.setText(String.valueOf(displayValues[3][3]));
        r45.setText(String.valueOf(displayValues[3][4]));

        r51.setText(String.valueOf(displayValues[4][0]));
        r52.setText(String.valueOf(displayValues[4][1]));
        r53.setText(String.valueOf(displayValues[4][2]));
        r54.setText(String.valueOf(displayValues[4][3]));
        r55.setText(String.valueOf(displayValues[4][4]));
    }

    /**
     * Saving right after parsing, before a determinant method runs, makes the stored cells the
     * user's input rather than the scratch copies written later.
     */
    public void readAndSaveMatrix () {
        readMatrixInputs();
        saveState();
    }

    /**
     * Each field maps to matrix[digit - 1][letter index]. An empty field, a lone "." or a lone "-"
     * becomes 0.0, so a half-typed number counts as zero; other text goes through Double.valueOf,
     * which also takes forms like "1e3" as 1000.0. If any field fails to parse, for example "1-2",
     * the catch resets the whole grid, so every field becomes empty and the 5x5 area zero.
     */
    public void readMatrixInputs() {
        try {
            TextView a1 = (TextView) findViewById(R.id.edittxtA1);
            TextView a2 = (TextView) findViewById(R.id.edittxtA2);
            TextView a3 = (TextView) findViewById(R.id.edittxtA3);
            TextView a4 = (TextView) findViewById(R.id.edittxtA4);
            TextView a5 = (TextView) findViewById(R.id.edittxtA5);

            TextView b1 = (TextView) findViewById(R.id.edittxtB1);
            TextView b2 = (TextView) findViewById(R.id.edittxtB2);
            TextView b3 = (TextView) findViewById(R.id.edittxtB3);
            TextView b4 = (TextView) findViewById(R.id.edittxtB4);
            TextView b5 = (TextView) findViewById(R.id.edittxtB5);

            TextView c1 = (TextView) findViewById(R.id.edittxtC1);
            TextView c2 = (TextView) findViewById(R.id.edittxtC2);
            TextView c3 = (TextView) findViewById(R.id.edittxtC3);
            TextView c4 = (TextView) findViewById(R.id.edittxtC4);
            TextView c5 = (TextView) findViewById(R.id.edittxtC5);

            TextView d1 = (TextView) findViewById(R.id.edittxtD1);
            TextView d2 = (TextView) findViewById(R.id.edittxtD2);
            TextView d3 = (TextView) findViewById(R.id.edittxtD3);
            TextView d4 = (TextView) findViewById(R.id.edittxtD4);
            TextView d5 = (TextView) findViewById(R.id.edittxtD5);

            TextView e1 = (TextView) findViewById(R.id.edittxtE1);
            TextView e2 = (TextView) findViewById(R.id.edittxtE2);
            TextView e3 = (TextView) findViewById(R.id.edittxtE3);
            TextView e4 = (TextView) findViewById(R.id.edittxtE4);
            TextView e5 = (TextView) findViewById(R.id.edittxtE5);

            if (a1.length() > 0 && !a1.getText().toString().equals(".") && !a1.getText().toString().equals("-"))  {
                matrix[0][0] = Double.valueOf(a1.getText().toString());
            } else {
                matrix[0][0] = 0.0;
            }
            if (a2.length() > 0 && !a2.getText().toString().equals(".") && !a2.getText().toString().equals("-")) {
                matrix[1][0] = Double.valueOf(a2.getText().toString());
            } else {
                matrix[1][0] = 0.0;
            }
            if (a3.length() > 0 && !a3.getText().toString().equals(".") && !a3.getText().toString().equals("-")) {
                matrix[2][0] = Double.valueOf(a3.getText().toString());
            } else {
                matrix[2][0] = 0.0;
            }
            if (a4.length() > 0 && !a4.getText().toString().equals(".") && !a4.getText().toString().equals("-")) {
                matrix[3][0] = Double.valueOf(a4.getText().toString());
            } else {
                matrix[3][0] = 0.0;
            }
            if (a5.length() > 0 && !a5.getText().toString().equals(".") && !a5.getText().toString().equals("-")) {
                matrix[4][0] = Double.valueOf(a5.getText().toString());
            } else {
                matrix[4][0] = 0.0;
            }


            if (b1.length() > 0 && !b1.getText().toString().equals(".") && !b1.getText().toString().equals("-"))  {
                matrix[0][1] = Double.valueOf(b1.getText().toString());
            } else {
                matrix[0][1] = 0.0;
            }
            if (b2.length() > 0 && !b2.getText().toString().equals(".") && !b2.getText().toString().equals("-")) {
                matrix[1][1] = Double.valueOf(b2.getText().toString());
            } else {
                matrix[1][1] = 0.0;
            }
            if (b3.length() > 0 && !b3.getText().toString().equals(".") && !b3.getText().toString().equals("-")) {
                matrix[2][1] = Double.valueOf(b3.getText().toString());
            } else {
                matrix[2][1] = 0.0;
            }
            if (b4.length() > 0 && !b4.getText().toString().equals(".") && !b4.getText().toString().equals("-")) {
                matrix[3][1] = Double.valueOf(b4.getText().toString());
            } else {
                matrix[3][1] = 0.0;
            }
            if (b5.length() > 0 && !b5.getText().toString().equals(".") && !b5.getText().toString().equals("-")) {
                matrix[4][1] = Double.valueOf(b5.getText().toString());
            } else {
                matrix[4][1] = 0.0;
            }


            if (c1.length() > 0 && !c1.getText().toString().equals(".") && !c1.getText().toString().equals("-"))  {
                matrix[0][2] = Double.valueOf(c1.getText().toString());
            } else {
                matrix[0][2] = 0.0;
            }
            if (c2.length() > 0 && !c2.getText().toString().equals(".") && !c2.getText().toString().equals("-")) {
                matrix[1][2] = Double.valueOf(c2.getText().toString());
            } else {
                matrix[1][2] = 0.0;
            }
            if (c3.length() > 0 && !c3.getText().toString().equals(".") && !c3.getText().toString().equals("-")) {
                matrix[2][2] = Double.valueOf(c3.getText().toString());
            } else {
                matrix[2][2] = 0.0;
            }
            if (c4.length() > 0 && !c4.getText().toString().equals(".") && !c4.getText().toString().equals("-")) {
                matrix[3][2] = Double.valueOf(c4.getText().toString());
            } else {
                matrix[3][2] = 0.0;
            }
            if (c5.length() > 0 && !c5.getText().toString().equals(".") && !c5.getText().toString().equals("-")) {
                matrix[4][2] = Double.valueOf(c5.getText().toString());
            } else {
                matrix[4][2] = 0.0;
            }


            if (d1.length() > 0 && !d1.getText().toString().equals(".") && !d1.getText().toString().equals("-"))  {
                matrix[0][3] = Double.valueOf(d1.getText().toString());
            } else {
                matrix[0][3] = 0.0;
            }
            if (d2.length() > 0 && !d2.getText().toString().equals(".") && !d2.getText().toString().equals("-")) {
                matrix[1][3] = Double.valueOf(d2.getText().toString());
            } else {
                matrix[1][3] = 0.0;
            }
            if (d3.length() > 0 && !d3.getText().toString().equals(".") && !d3.getText().toString().equals("-")) {
                matrix[2][3] = Double.valueOf(d3.getText().toString());
            } else {
                matrix[2][3] = 0.0;
            }
            if (d4.length() > 0 && !d4.getText().toString().equals(".") && !d4.getText().toString().equals("-")) {
                matrix[3][3] = Double.valueOf(d4.getText().toString());
            } else {
                matrix[3][3] = 0.0;
            }
            if (d5.length() > 0 && !d5.getText().toString().equals(".") && !d5.getText().toString().equals("-")) {
                matrix[4][3] = Double.valueOf(d5.getText().toString());
            } else {
                matrix[4][3] = 0.0;
            }


            if (e1.length() > 0 && !e1.getText().toString().equals(".") && !e1.getText().toString().equals("-"))  {
                matrix[0][4] = Double.valueOf(e1.getText().toString());
            } else {
                matrix[0][4] = 0.0;
            }
            if (e2.length() > 0 && !e2.getText().toString().equals(".") && !e2.getText().toString().equals("-")) {
                matrix[1][4] = Double.valueOf(e2.getText().toString());
            } else {
                matrix[1][4] = 0.0;
            }
            if (e3.length() > 0 && !e3.getText().toString().equals(".") && !e3.getText().toString().equals("-")) {
                matrix[2][4] = Double.valueOf(e3.getText().toString());
            } else {
                matrix[2][4] = 0.0;
            }
            if (e4.length() > 0 && !e4.getText().toString().equals(".") && !e4.getText().toString().equals("-")) {
                matrix[3][4] = Double.valueOf(e4.getText().toString());
            } else {
                matrix[3][4] = 0.0;
            }
            if (e5.length() > 0 && !e5.getText().toString().equals(".") && !e5.getText().toString().equals("-")) {
                matrix[4][4] = Double.valueOf(e5.getText().toString());
            } else {
                matrix[4][4] = 0.0;
            }
        } catch (Exception e) {
            resetAll();
        }
    }

    /**
     * Order matters: size is loaded and the layout refreshed first, stored values are then written
     * into the fields, and only after that does calculate run, because calculate reads the fields
     * rather than the restored matrix.
     */
    public void restoreState () {
        this.clearResults();
        restoreMatrixSize();
        restoreMatrixValues();
        calculate();
    }

    /**
     * A missing key leaves size unchanged, 4 on a fresh activity; a non-numeric string makes
     * Integer.valueOf throw, which the catch in onCreate absorbs.
     */
    public void restoreMatrixSize () {
        SharedPreferences getPreferences = getSharedPreferences("determinantCalculatorSetupSave", MODE_PRIVATE);
        if(getPreferences.getString("matrixSize","").length() > 0) {
            size = Integer.valueOf(getPreferences.getString("matrixSize",""));
        }

        refreshLayout();
    }

    /**
     * Keys follow saveMatrix's row-then-column format, and each value goes both into matrix and
     * into its field. Stored strings come from String.valueOf on a Double, so a typed "2" comes
     * back as "2.0"; a missing key leaves both the cell and the field unchanged.
     */
    public void restoreMatrixValues () {
        SharedPreferences getPreferences = getSharedPreferences("determinantCalculatorSetupSave", MODE_PRIVATE);
        if(getPreferences.getString("00","").length() > 0) {
            matrix[0][0] = Double.valueOf(getPreferences.getString("00",""));
            TextView field = (TextView) findViewById(R.id.edittxtA1);
            field.setText(String.valueOf(matrix[0][0]));
        }
        if(getPreferences.getString("10","").length() > 0) {
            matrix[1][0] = Double.valueOf(getPreferences.getString("10",""));
            TextView field = (TextView) findViewById(R.id.edittxtA2);
            field.setText(String.valueOf(matrix[1][0]));
        }
        if(getPreferences.getString("20","").length() > 0) {
            matrix[2][0] = Double.valueOf(getPreferences.getString("20",""));
            TextView field = (TextView) findViewById(R.id.edittxtA3);
            field.setText(String.valueOf(matrix[2][0]));
        }
        if(getPreferences.getString("30","").length() > 0) {
            matrix[3][0] = Double.valueOf(getPreferences.getString("30",""));
            TextView field = (TextView) findViewById(R.id.edittxtA4);
            field.setText(String.valueOf(matrix[3][0]));
        }
        if(getPreferences.getString("40","").length() > 0) {
            matrix[4][0] = Double.valueOf(getPreferences.getString("40",""));
            TextView field = (TextView) findViewById(R.id.edittxtA5);
            field.setText(String.valueOf(matrix[4][0]));
        }
        if(getPreferences.getString("01","").length() > 0) {
            matrix[0][1] = Double.valueOf(getPreferences.getString("01",""));
            TextView field = (TextView) findViewById(R.id.edittxtB1);
            field.setText(String.valueOf(matrix[0][1]));
        }
        if(getPreferences.getString("11","").length() > 0) {
            matrix[1][1] = Double.valueOf(getPreferences.getString("11",""));
            TextView field = (TextView) findViewById(R.id.edittxtB2);
            field.setText(String.valueOf(matrix[1][1]));
        }
        if(getPreferences.getString("21","").length() > 0) {
            matrix[2][1] = Double.valueOf(getPreferences.getString("21",""));
            TextView field = (TextView) findViewById(R.id.edittxtB3);
            field.setText(String.valueOf(matrix[2][1]));
        }
        if(getPreferences.getString("31","").length() > 0) {
            matrix[3][1] = Double.valueOf(getPreferences.getString("31",""));
            TextView field = (TextView) findViewById(R.id.edittxtB4);
            field.setText(String.valueOf(matrix[3][1]));
        }
        if(getPreferences.getString("41","").length() > 0) {
            matrix[4][1] = Double.valueOf(getPreferences.getString("41",""));
            TextView field = (TextView) findViewById(R.id.edittxtB5);
            field.setText(String.valueOf(matrix[4][1]));
        }
        if(getPreferences.getString("02","").length() > 0) {
            matrix[0][2] = Double.valueOf(getPreferences.getString("02",""));
            TextView field = (TextView) findViewById(R.id.edittxtC1);
            field.setText(String.valueOf(matrix[0][2]));
        }
        if(getPreferences.getString("12","").length() > 0) {
            matrix[1][2] = Double.valueOf(getPreferences.getString("12",""));
            TextView field = (TextView) findViewById(R.id.edittxtC2);
            field.setText(String.valueOf(matrix[1][2]));
        }
        if(getPreferences.getString("22","").length() > 0) {
            matrix[2][2] = Double.valueOf(getPreferences.getString("22",""));
            TextView field = (TextView) findViewById(R.id.edittxtC3);
            field.setText(String.valueOf(matrix[2][2]));
        }
        if(getPreferences.getString("32","").length() > 0) {
            matrix[3][2] = Double.valueOf(getPreferences.getString("32",""));
            TextView field = (TextView) findViewById(R.id.edittxtC4);
            field.setText(String.valueOf(matrix[3][2]));
        }
        if(getPreferences.getString("42","").length() > 0) {
            matrix[4][2] = Double.valueOf(getPreferences.getString("42",""));
            TextView field = (TextView) findViewById(R.id.edittxtC5);
            field.setText(String.valueOf(matrix[4][2]));
        }
        if(getPreferences.getString("03","").length() > 0) {
            matrix[0][3] = Double.valueOf(getPreferences.getString("03",""));
            TextView field = (TextView) findViewById(R.id.edittxtD1);
            field.setText(String.valueOf(matrix[0][3]));
        }
        if(getPreferences.getString("13","").length() > 0) {
            matrix[1][3] = Double.valueOf(getPreferences.getString("13",""));
            TextView field = (TextView) findViewById(R.id.edittxtD2);
            field.setText(String.valueOf(matrix[1][3]));
        }
        if(getPreferences.getString("23","").length() > 0) {
            matrix[2][3] = Double.valueOf(getPreferences.getString("23",""));
            TextView field = (TextView) findViewById(R.id.edittxtD3);
            field.setText(String.valueOf(matrix[2][3]));
        }
        if(getPreferences.getString("33","").length() > 0) {
            matrix[3][3] = Double.valueOf(getPreferences.getString("33",""));
            TextView field = (TextView) findViewById(R.id.edittxtD4);
            field.setText(String.valueOf(matrix[3][3]));
        }
        if(getPreferences.getString("43","").length() > 0) {
            matrix[4][3] = Double.valueOf(getPreferences.getString("43",""));
            TextView field = (TextView) findViewById(R.id.edittxtD5);
            field.setText(String.valueOf(matrix[4][3]));
        }
        if(getPreferences.getString("04","").length() > 0) {
            matrix[0][4] = Double.valueOf(getPreferences.getString("04",""));
            TextView field = (TextView) findViewById(R.id.edittxtE1);
            field.setText(String.valueOf(matrix[0][4]));
        }
        if(getPreferences.getString("14","").length() > 0) {
            matrix[1][4] = Double.valueOf(getPreferences.getString("14",""));
            TextView field = (TextView) findViewById(R.id.edittxtE2);
            field.setText(String.valueOf(matrix[1][4]));
        }
        if(getPreferences.getString("24","").length() > 0) {
            matrix[2][4] = Double.valueOf(getPreferences.getString("24",""));
            TextView field = (TextView) findViewById(R.id.edittxtE3);
            field.setText(String.valueOf(matrix[2][4]));
        }
        if(getPreferences.getString("34","").length() > 0) {
            matrix[3][4] = Double.valueOf(getPreferences.getString("34",""));
            TextView field = (TextView) findViewById(R.id.edittxtE4);
            field.setText(String.valueOf(matrix[3][4]));
        }
        if(getPreferences.getString("44","").length() > 0) {
            matrix[4][4] = Double.valueOf(getPreferences.getString("44",""));
            TextView field = (TextView) findViewById(R.id.edittxtE5);
            field.setText(String.valueOf(matrix[4][4]));
        }
    }

    /**
     * Shows StartScreen's shared interstitial only when ads are enabled and one is loaded;
     * otherwise nothing happens. An exception here stays inside this method and does not reach
     * onBtnSolveClick.
     */
    public void showInterstitialAd () {
        try {
            if (StartScreen.adsEnabled){
                if (StartScreen.interstitialAd.isLoaded()) {
                    StartScreen.interstitialAd.show();

                    // Request the next interstitial ad from the listener callback
                    StartScreen.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // A new request after each close keeps an ad ready for the next solve;
                            // setting the listener replaces any listener set on an earlier solve.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            StartScreen.interstitialAd.loadAd(adRequest);
                        }
                    });
                }
            }
        } catch(Exception e) {}
    }

    /**
     * Clears result state and inputs, then pushes the zeroed displayValues to the result cells. It
     * does not save; onBtnResetClick calls saveState afterward to persist the cleared grid.
     */
    public void resetAll() {
        this.clearResults();
        this.clearInputs();
        displayResults();
    }

    /**
     * Sets all 25 display values to 0.0 and all 25 visibility flags to false; matrix, the fields
     * and the result text are left as they are.
     */
    public void clearResults() {
        Boolean visible = false;

        for(int i = 0; i < 5; i ++) {
            displayValues[i][0] = 0.0;
            displayValues[i][1] = 0.0;
            displayValues[i][2] = 0.0;
            displayValues[i][3] = 0.0;
            displayValues[i][4] = 0.0;
        }

        for(int i = 0; i < 5; i ++) {
            cellVisibility[i][0] = visible;
            cellVisibility[i][1] = visible;
            cellVisibility[i][2] = visible;
            cellVisibility[i][3] = visible;
            cellVisibility[i][4] = visible;
        }
    }

    /**
     * Zeroes only the 5x5 user area of matrix; scratch cells past index 4 keep old copies, which
     * each determinant method rewrites before it reads them.
     */
    public void clearInputs() {
        for(int i = 0; i < 5; i ++) {
            for(int j = 0; j < 5; j ++) {
                matrix[i][j] = 0.0;
            }
        }

        TextView a1 = (TextView) findViewById(R.id.edittxtA1);
        TextView a2 = (TextView) findViewById(R.id.edittxtA2);
        TextView a3 = (TextView) findViewById(R.id.edittxtA3);
        TextView a4 = (TextView) findViewById(R.id.edittxtA4);
        TextView a5 = (TextView) findViewById(R.id.edittxtA5);

        TextView b1 = (TextView) findViewById(R.id.edittxtB1);
        TextView b2 = (TextView) findViewById(R.id.edittxtB2);
        TextView b3 = (TextView) findViewById(R.id.edittxtB3);
        TextView b4 = (TextView) findViewById(R.id.edittxtB4);
        TextView b5 = (TextView) findViewById(R.id.edittxtB5);

        TextView c1 = (TextView) findViewById(R.id.edittxtC1);
        TextView c2 = (TextView) findViewById(R.id.edittxtC2);
        TextView c3 = (TextView) findViewById(R.id.edittxtC3);
        TextView c4 = (TextView) findViewById(R.id.edittxtC4);
        TextView c5 = (TextView) findViewById(R.id.edittxtC5);

        TextView d1 = (TextView) findViewById(R.id.edittxtD1);
        TextView d2 = (TextView) findViewById(R.id.edittxtD2);
        TextView d3 = (TextView) findViewById(R.id.edittxtD3);
        TextView d4 = (TextView) findViewById(R.id.edittxtD4);
        TextView d5 = (TextView) findViewById(R.id.edittxtD5);

        TextView e1 = (TextView) findViewById(R.id.edittxtE1);
        TextView e2 = (TextView) findViewById(R.id.edittxtE2);
        TextView e3 = (TextView) findViewById(R.id.edittxtE3);
        TextView e4 = (TextView) findViewById(R.id.edittxtE4);
        TextView e5 = (TextView) findViewById(R.id.edittxtE5);

        // Empty text is what readMatrixInputs turns back into 0.0, so a cleared field and a zero
        // are treated alike.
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
     * Stores all 25 cell values and then the size in the determinantCalculatorSetupSave file that
     * restoreState reads on the next start.
     */
    public void saveState () {
        saveMatrix();
        saveMatrixSize();
    }
}
