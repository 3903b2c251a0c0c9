/*
 * Turns a grid of up to 25 text fields into a cofactor matrix of size 3, 4 or 5 and keeps size and
 * entries in shared preferences so the last matrix comes back on the next launch. Solve, both size
 * buttons and state loading all run calculate, which clears results, reads the fields into
 * workMatrix, saves them, runs the compute method for matrixSize, then refreshes visibility and
 * writes every result cell. The compute methods share workMatrix, minorMatrix and extendedMatrix
 * as scratch and pad workMatrix with cyclic copies of rows and columns, so they depend on
 * readInputs having just refilled its top-left 5x5 block. The edit fields, not workMatrix, are
 * what each calculation reads, which is why loading stored entries writes them back into the
 * fields before calculating. Ads and the remove-ads purchase go through static state on
 * StartScreen and a preference flag read in onCreate.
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
 * Activity that reads up to a 5x5 matrix from a grid of text fields, computes its cofactor matrix
 * for sizes 3, 4 or 5, shows it in a 5x5 grid of result cells, and persists size and entries
 * between launches. It also receives billing callbacks through the BillingProcessor.IBillingHandler interface.
 */
public class CofactorCalculator extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Which of the 25 result cells are shown, indexed like resultMatrix. Entries start as null and
     * updateCellVisibility unboxes them, so clearResults must run before any refresh; onCreate
     * ensures this through resetAll. clearResults hides every cell, then each compute method sets
     * only its top-left n by n block to true.
     */
    Boolean[][] cellVisible = new Boolean[5][5];
    /**
     * Cofactors as floats; entry [i][j] is written to result view r(i+1)(j+1) by displayResults.
     * Cells beyond the current size keep the 0 that clearResults wrote.
     */
    float[][] resultMatrix = new float[5][5];
    /**
     * Scratch matrix. Only [0..4][0..4] holds user input, indexed [row][column] as readInputs
     * fills it (edittxtA2, column A of row 2, goes to [1][0]). The extra rows and columns hold
     * cyclic copies so minors can be read as contiguous windows without modulo indexing. 13 = 5 +
     * 8 copied columns for size 5.
     */
    Double[][] workMatrix = new Double[13][13];
    /**
     * 3x3 scratch for one minor, whose determinant is taken inline with the six-term diagonal
     * rule: three forward diagonal products minus three backward ones. The size 4 and size 5
     * methods both refill it, so its contents only mean something right after it is filled.
     */
    Double[][] minorMatrix = new Double[3][3];
    /**
     * 8x8 scratch used only for size 5: one 4x4 window of workMatrix repeated in a 2x2 tiling, so
     * a 3x3 window whose columns start anywhere from 1 to 4 wraps around the 4x4 minor without
     * modulo indexing.
     */
    Double[][] extendedMatrix = new Double[8][8];
    /**
     * Sentinel text: "0" means no error and makes updateResultView show the result grid; any other
     * value is shown in the errors view instead of the results.
     */
    String errorMessage = "0";

    /**
     * The default of 4 applies on a first launch, when loadSize finds no stored size. The size
     * buttons only move it one step within 3..5.
     */
    int matrixSize = 4;

    /**
     * Stores matrixSize as text in the same preference file as the entries; loadSize parses it
     * back with Integer.valueOf. apply writes in the background and reports no failure to the
     * caller.
     */
    public void saveSize() {

        SharedPreferences settings = getSharedPreferences("cofactorCalculatorSetupSave", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Stored as a String rather than an int so that loadSize can test for an empty value with
        // the same getString pattern used for the entries.
        editor.putString("matrixSize", String.valueOf(matrixSize));

        editor.apply();
    }

    /**
     * Saves all 25 input entries whatever the current size. Keys are row digit then column digit,
     * mirroring the workMatrix index order, and loadMatrix must use the same scheme.
     * String.valueOf on a Double writes forms like "2.0", which Double.valueOf parses back.
     */
    public void saveMatrix() {

        SharedPreferences settings = getSharedPreferences("cofactorCalculatorSetupSave", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("00", String.valueOf(workMatrix[0][0]));
        editor.putString("10", String.valueOf(workMatrix[1][0]));
        editor.putString("20", String.valueOf(workMatrix[2][0]));
        editor.putString("30", String.valueOf(workMatrix[3][0]));
        editor.putString("40", String.valueOf(workMatrix[4][0]));
        editor.putString("01", String.valueOf(workMatrix[0][1]));
        editor.putString("11", String.valueOf(workMatrix[1][1]));
        editor.putString("21", String.valueOf(workMatrix[2][1]));
        editor.putString("31", String.valueOf(workMatrix[3][1]));
        editor.putString("41", String.valueOf(workMatrix[4][1]));
        editor.putString("02", String.valueOf(workMatrix[0][2]));
        editor.putString("12", String.valueOf(workMatrix[1][2]));
        editor.putString("22", String.valueOf(workMatrix[2][2]));
        editor.putString("32", String.valueOf(workMatrix[3][2]));
        editor.putString("42", String.valueOf(workMatrix[4][2]));
        editor.putString("03", String.valueOf(workMatrix[0][3]));
        editor.putString("13", String.valueOf(workMatrix[1][3]));
        editor.putString("23", String.valueOf(workMatrix[2][3]));
        editor.putString("33", String.valueOf(workMatrix[3][3]));
        editor.putString("43", String.valueOf(workMatrix[4][3]));
        editor.putString("04", String.valueOf(workMatrix[0][4]));
        editor.putString("14", String.valueOf(workMatrix[1][4]));
        editor.putString("24", String.valueOf(workMatrix[2][4]));
        editor.putString("34", String.valueOf(workMatrix[3][4]));
        editor.putString("44", String.valueOf(workMatrix[4][4]));

        // Only ever called through saveState, which runs right after readInputs has refilled the
        // input block, or after size 5 computation, whose padding lies past index 4 and leaves the
        // 25 entries unchanged.
        editor.apply();
    }

    /**
     * Single entry point for a recalculation. clearResults has to come first: it zeroes all 25
     * results and hides every cell, so shrinking the size never leaves old cofactors visible, and
     * the compute method then re-enables just its own block. For a matrixSize outside 3..5 no case
     * matches, so every cell stays hidden and holds zero.
     */
    public void calculate() {
        clearResults();
        // Reads the fields and saves them before any compute method pads workMatrix. If a field
        // fails to parse, readInputs resets everything, so the zeros are what gets saved and
        // computed.
        prepareMatrix();
        try {
            switch (matrixSize) {
                case 3:
                    computeCofactors3();
                    break;
                case 4:
                    computeCofactors4();
                    break;
                case 5:
                    computeCofactors5();
            }
        } catch (Exception e) {
            // A failure in any compute method wipes results and inputs; refreshUi below then hides
            // every result cell, since resetAll left cellVisible all false.
            resetAll();
        }
        // Layout
        refreshUi();
        // View
        displayResults();
    }

    /**
     * 3x3 cofactors. The input is stored [row][column], so resultMatrix receives the cofactor
     * matrix in display order. The sign comes from the
     * cyclic window alone: for odd n the cyclic 2x2 minor already carries (-1)^(i+j).
     */
    public void computeCofactors3() {

        // Copies the first two columns to indexes 3 and 4 so each i+2 window stays in range. This
        // overwrites workMatrix[*][3..4], so only the size is saved at the end; prepareMatrix has
        // already saved the input columns.
        workMatrix[0][3] = workMatrix[0][0];
        workMatrix[1][3] = workMatrix[1][0];
        workMatrix[2][3] = workMatrix[2][0];

        // Column 4 repeats column 1, so the window for i = 2 reads columns 3 and 4, which are
        // columns 0 and 1 again.
        workMatrix[0][4] = workMatrix[0][1];
        workMatrix[1][4] = workMatrix[1][1];
        workMatrix[2][4] = workMatrix[2][1];

        Double determinant =0.0;
        for (int i=0;i<=2    ;i++) {
            determinant += (workMatrix[0][i])*(workMatrix[1][i+1] * workMatrix[2][i+2] - workMatrix[1][i+2] * workMatrix[2][i+1]) * 1.0;
        }

        // Copies rows 0 and 1 into rows 3 and 4 across columns 0..4, so the row windows i+1 and
        // i+2 wrap as well. It has to follow the column copy: result [1][1] reads
        // workMatrix[3][3], which must already hold the wrapped value of [0][0]. Input rows 3 and
        // 4 are overwritten, but size 3 does not use them and prepareMatrix has saved them.
        for (int i=0;i<2;i++) {
            for (int j=0;j<=4;j++) {
                workMatrix[i + 3][j] = workMatrix[i][j];
            }
        }

        // Each cofactor is the 2x2 determinant of the window that starts one row and one column
        // past [i][j]. Worked example with workMatrix rows (1,2,3), (4,5,6), (7,8,10): [0][0] is
        // 5*10 - 6*8 = 2, and [0][1] reads columns 2 and 3, a copy of column 0, giving 6*7 - 4*10
        // = 2, which equals the signed cofactor -(4*10 - 6*7).
        for (int i=0;i<=2;i++) {
            for (int j=0;j<=2;j++) {
                resultMatrix[i][j] = (float) (workMatrix[i+1][j+1] * workMatrix[i+2][j+2] - workMatrix[i+1][j+2] * workMatrix[i+2][j+1]);
            }
        }

        // Shows the top-left 3x3 block of result cells; the other 16 stay hidden from
        // clearResults.
        for (int i=0;i<3;i++) {
            cellVisible[0][i]=true;
            cellVisible[1][i]=true;
            cellVisible[2][i]=true;
        }

        // Only the size is stored here, because saveMatrix would now store the copies sitting in
        // rows and columns 3 and 4 in place of the entries the user typed there.
        saveSize();
    }

    /**
     * 4x4 cofactors. For even n the cyclic window does not give the checkerboard sign, so explicit
     * alternating signs are applied. As with size 3, the output is the
     * cofactor matrix in display order.
     */
    public void computeCofactors4() {

        // Columns 4..8 of rows 0..3 receive columns 0, 1, 2 and 3, and then column 4, which by
        // that point already holds column 0, so each padded row repeats with period 4. The user's
        // column 4 is overwritten here; prepareMatrix saved it first.
        workMatrix[0][4] = workMatrix[0][0];
        workMatrix[1][4] = workMatrix[1][0];
        workMatrix[2][4] = workMatrix[2][0];
        workMatrix[3][4] = workMatrix[3][0];

        workMatrix[0][5] = workMatrix[0][1];
        workMatrix[1][5] = workMatrix[1][1];
        workMatrix[2][5] = workMatrix[2][1];
        workMatrix[3][5] = workMatrix[3][1];

        workMatrix[0][6] = workMatrix[0][2];
        workMatrix[1][6] = workMatrix[1][2];
        workMatrix[2][6] = workMatrix[2][2];
        workMatrix[3][6] = workMatrix[3][2];

        workMatrix[0][7] = workMatrix[0][3];
        workMatrix[1][7] = workMatrix[1][3];
        workMatrix[2][7] = workMatrix[2][3];
        workMatrix[3][7] = workMatrix[3][3];

        workMatrix[0][8] = workMatrix[0][4];
        workMatrix[1][8] = workMatrix[1][4];
        workMatrix[2][8] = workMatrix[2][4];
        workMatrix[3][8] = workMatrix[3][4];

        Double determinant =0.0;
        int sign = 1;

        // Copies rows 0..2 into rows 4..6 over all nine columns. It runs after the column padding
        // so the copied rows are padded too; row 4 held entries that size 4 does not use.
        for (int i=0;i<3;i++) {
            for (int j=0;j<=8;j++) {
                workMatrix[i + 4][j] = workMatrix[i][j];
            }
        }

        for (int i=0;i<=3;i++) {
            for (int j=0;j<=2;j++) {
                for (int k=0;k<=2;k++) {
                    minorMatrix[j][k] = workMatrix[j+1][i+k+1];
                }
            }
            determinant +=
                    (minorMatrix[0][0] * minorMatrix[1][1] * minorMatrix[2][2] +
                            minorMatrix[0][1] * minorMatrix[1][2] * minorMatrix[2][0] +
                            minorMatrix[0][2] * minorMatrix[1][0] * minorMatrix[2][1] -
                            (minorMatrix[0][2] * minorMatrix[1][1] * minorMatrix[2][0] +
                                    minorMatrix[0][0] * minorMatrix[1][2] * minorMatrix[2][1] +
                                    minorMatrix[0][1] * minorMatrix[1][0] * minorMatrix[2][2])) *
                    workMatrix[0][i]*sign;

            sign *= -1;
        }

        // rowSign supplies (-1)^i and cofactorSign supplies (-1)^j. A 3x3 cyclic window lists the
        // remaining rows and columns in a rotation of their natural order, and rotating three
        // indices is an even permutation, so the window determinant is the plain minor and the
        // checkerboard sign has to be applied here.
        int cofactorSign;
        int rowSign = 1;

        for (int i=0;i<=3;i++) {
            // Reset per row; the row sign comes from rowSign.
            cofactorSign = 1;

            for (int j=0;j<=3;j++) {
                for (int k=0;k<=2;k++) {
                    for (int L=0;L<=2;L++) {
                        // Window rows i+1..i+3 and columns j+1..j+3 reach index 6 at most, which
                        // the copies above cover. For i = 1 the rows are 2, 3 and 4, where row 4
                        // is a copy of row 0, so the minor leaves out exactly row 1.
                        minorMatrix[k][L] = workMatrix[k+i+1][j+L+1];
                    }
                }
                // Worked sign: at i = 1, j = 2 cofactorSign has flipped twice back to 1 and
                // rowSign is -1, so the minor is negated, matching (-1)^(1+2).
                resultMatrix[i][j]=(float) (
                        (minorMatrix[0][0] * minorMatrix[1][1] * minorMatrix[2][2] +
                                minorMatrix[0][1] * minorMatrix[1][2] * minorMatrix[2][0] +
                                minorMatrix[0][2] * minorMatrix[1][0] * minorMatrix[2][1] -
                                (minorMatrix[0][2] * minorMatrix[1][1] * minorMatrix[2][0] +
                                        minorMatrix[0][0] * minorMatrix[1][2] * minorMatrix[2][1] +
                                        minorMatrix[0][1] * minorMatrix[1][0] * minorMatrix[2][2]))
                         *cofactorSign*rowSign);

                cofactorSign *= -1;
            }
            rowSign *= -1;
        }

        // Shows the top-left 4x4 block; the fifth row and fifth column of result cells stay
        // hidden.
        for (int i=0;i<4;i++) {
            cellVisible[0][i]=true;
            cellVisible[1][i]=true;
            cellVisible[2][i]=true;
            cellVisible[3][i]=true;
        }

        // As with size 3, the padding overwrote input column 4 and input row 4, so only the size
        // is stored, not the matrix.
        saveSize();
    }

    public void computeCofactors5() {

        Double determinant =0.0;

        // Pads columns 5..12 of rows 0..4 with columns 0..7. Once i reaches 5 the source columns
        // are themselves copies, so every padded row repeats with period 5. Nothing in the input
        // block [0..4][0..4] is written, which is why this method can save the whole state at the
        // end.
        for (int i=0;i<=7;i++) {
            for (int j=0;j<=4;j++) {
                workMatrix[j][i+5]=workMatrix[j][i];
            }
        }
        // Rows 5..8 repeat rows 0..3 over all 13 columns, which covers the deepest window, rows
        // 5..8 for i = 4, and columns up to 8.
        for (int i=0;i<=3;i++) {
            for (int j=0;j<=12;j++) {
                workMatrix[i+5][j]=workMatrix[i][j];
            }
        }
        int determinantSign = 1;
        // Determinant value; it is computed but never used. determinantSign is shared across
        // the inner and outer loops, so its parity carries over from one i to the next.
        for (int i=0;i<=4;i++) {
            Double minorDeterminant = 0.0;
            for (int j=0;j<=3;j++) {
                for (int k=0;k<=3;k++) {
                    extendedMatrix[j][k] = workMatrix[j+1][i+k+1];
                    extendedMatrix[j+4][k] = workMatrix[j+1][i+k+1];
                    extendedMatrix[j][k+4] = workMatrix[j+1][i+k+1];
                    extendedMatrix[j+4][k+4] = workMatrix[j+1][i+k+1];
                }
            }
            for (int j=0;j<=3;j++) {
                for (int L=0;L<=2;L++) {
                    for (int k=0;k<=2;k++) {
                        minorMatrix[L][k] = extendedMatrix[L+1][j+k+1];
                    }
                }
                minorDeterminant +=
                        (minorMatrix[0][0] * minorMatrix[1][1] * minorMatrix[2][2] +
                                minorMatrix[0][1] * minorMatrix[1][2] * minorMatrix[2][0] +
                                minorMatrix[0][2] * minorMatrix[1][0] * minorMatrix[2][1] -
                                (minorMatrix[0][2] * minorMatrix[1][1] * minorMatrix[2][0] +
                                        minorMatrix[0][0] * minorMatrix[1][2] * minorMatrix[2][1] +
                                        minorMatrix[0][1] * minorMatrix[1][0] * minorMatrix[2][2])) *
                        extendedMatrix[0][j]*determinantSign;
                determinantSign *= -1;
            }
            determinant += minorDeterminant*determinantSign*workMatrix[0][i];
        }

        // cofactorSign is shared by these loops and the inner expansion. Each 4x4 expansion flips
        // it four times, leaving it unchanged, and it flips once per column and once more per row,
        // so at the start of cell [i][j] it equals (-1)^j. It multiplies both the expansion and
        // the stored result, so its value cancels.
        int cofactorSign = 1;
        for (int i=0;i<=4;i++) {
            for (int j=0;j<=4;j++) {
                double minorDeterminant = 0.0;
                for (int k=0;k<=3;k++) {
                    for (int L=0;L<=3;L++) {
                        // Fills the 4x4 window of rows i+1..i+4 and columns j+1..j+4, up to index
                        // 8, into all four quadrants of extendedMatrix. The parity of rotating
                        // four indices by i matches (-1)^i, so the cyclic minor already equals the
                        // signed cofactor; for i = 1 the rows 2, 3, 4, 0 need three swaps to
                        // become 0, 2, 3, 4.
                        extendedMatrix[k][L] = workMatrix[k+i+1][j+L+1];
                        extendedMatrix[k+4][L] = workMatrix[k+i+1][j+L+1];
                        extendedMatrix[k][L+4] = workMatrix[k+i+1][j+L+1];
                        extendedMatrix[k+4][L+4] = workMatrix[k+i+1][j+L+1];
                    }
                }
                for (int k=0;k<=3;k++) {
                    for (int L=0;L<=2;L++) {
                        for (int M=0;M<=2;M++) {
                            // Rows 1..3 of the tile and columns k+1..k+3, at most index 6, so the
                            // tiled columns 4..6 supply the wrap. Rotating three column indices is
                            // even, so this cyclic 3x3 window equals the plain minor of the 4x4,
                            // with no sign of its own.
                            minorMatrix[L][M] = extendedMatrix[L+1][k+M+1];
                        }
                    }
                    // Expansion of the 4x4 minor along its first row. cofactorSign
                    // alternates the four terms here, the even-size sign rule for 4x4.
                    minorDeterminant += cofactorSign * extendedMatrix[0][k] *
                            (minorMatrix[0][0] * minorMatrix[1][1] * minorMatrix[2][2] +
                                    minorMatrix[0][1] * minorMatrix[1][2] * minorMatrix[2][0] +
                                    minorMatrix[0][2] * minorMatrix[1][0] * minorMatrix[2][1] -
                                    (minorMatrix[0][2] * minorMatrix[1][1] * minorMatrix[2][0] +
                                            minorMatrix[0][0] * minorMatrix[1][2] * minorMatrix[2][1] +
                                            minorMatrix[0][1] * minorMatrix[1][0] * minorMatrix[2][2]));
                    cofactorSign *= -1;
                }
                // The sign enters twice and cancels: for an odd size the cyclic minor already carries the cofactor sign
                resultMatrix[i][j]=(float) minorDeterminant*cofactorSign;

                cofactorSign *= -1;
            }
            cofactorSign *= -1;
        }

        // All 25 result cells are shown for size 5.
        for (int i=0;i<5;i++) {
            cellVisible[0][i]=true;
            cellVisible[1][i]=true;
            cellVisible[2][i]=true;
            cellVisible[3][i]=true;
            cellVisible[4][i]=true;
        }

        // Unlike sizes 3 and 4, saving the matrix here writes the entries exactly as readInputs
        // left them, since no copy landed in the input block. refreshUi stores the size again
        // afterward.
        saveState();
    }

    /**
     * Swaps the remove-ads box's layout params between a MATCH_PARENT height and a height of 0,
     * both with weight 1. Called once from onCreate, after the stored purchase flag has already
     * been applied to StartScreen.adsEnabled, so the choice reflects a purchase made in an earlier
     * session.
     */
    public void updateAdLayout() {

        LinearLayout removeAdBox = (LinearLayout)findViewById(R.id.removeAdBox);

        LinearLayout.LayoutParams visible = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f
        );

        LinearLayout.LayoutParams invisible = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f
        );

        // set Adds visibility
        if (StartScreen.adsEnabled && StartScreen.billingEnabled) {
            // The full-height params are used only when ads are on and billing is available; both
            // flags are static fields of StartScreen.
            removeAdBox.setLayoutParams(visible);
        } else {
            removeAdBox.setLayoutParams(invisible);
        }
    }

    /**
     * Applies cellVisible to the 25 result views, cell [i][j] to view r(i+1)(j+1). Hidden cells
     * use GONE rather than INVISIBLE, so they take no space and the grid shrinks to the current
     * size. Every entry is unboxed, so all must be non-null when this runs.
     */
    public void updateCellVisibility() {

        TextView r11, r12, r13, r14, r15;
        TextView r21, r22, r23, r24, r25;
        TextView r31, r32, r33, r34, r35;
        TextView r41, r42, r43, r44, r45;
        TextView r51, r52, r53, r54, r55;

        r11 = (TextView)findViewById(R.id.r11);
        r12 = (TextView)findViewById(R.id.r12);
        r13 = (TextView)findViewById(R.id.r13);
        r14 = (TextView)findViewById(R.id.r14);
        r15 = (TextView)findViewById(R.id.r15);
        r21 = (TextView)findViewById(R.id.r21);
        r22 = (TextView)findViewById(R.id.r22);
        r23 = (TextView)findViewById(R.id.r23);
        r24 = (TextView)findViewById(R.id.r24);
        r25 = (TextView)findViewById(R.id.r25);
        r31 = (TextView)findViewById(R.id.r31);
        r32 = (TextView)findViewById(R.id.r32);
        r33 = (TextView)findViewById(R.id.r33);
        r34 = (TextView)findViewById(R.id.r34);
        r35 = (TextView)findViewById(R.id.r35);
        r41 = (TextView)findViewById(R.id.r41);
        r42 = (TextView)findViewById(R.id.r42);
        r43 = (TextView)findViewById(R.id.r43);
        r44 = (TextView)findViewById(R.id.r44);
        r45 = (TextView)findViewById(R.id.r45);
        r51 = (TextView)findViewById(R.id.r51);
        r52 = (TextView)findViewById(R.id.r52);
        r53 = (TextView)findViewById(R.id.r53);
        r54 = (TextView)findViewById(R.id.r54);
        r55 = (TextView)findViewById(R.id.r55);

        if (cellVisible[0][0]) {r11.setVisibility(View.VISIBLE);} else {r11.setVisibility(View.GONE);}
        if (cellVisible[0][1]) {r12.setVisibility(View.VISIBLE);} else {r12.setVisibility(View.GONE);}
        if (cellVisible[0][2]) {r13.setVisibility(View.VISIBLE);} else {r13.setVisibility(View.GONE);}
        if (cellVisible[0][3]) {r14.setVisibility(View.VISIBLE);} else {r14.setVisibility(View.GONE);}
        if (cellVisible[0][4]) {r15.setVisibility(View.VISIBLE);} else {r15.setVisibility(View.GONE);}

        if (cellVisible[1][0]) {r21.setVisibility(View.VISIBLE);} else {r21.setVisibility(View.GONE);}
        if (cellVisible[1][1]) {r22.setVisibility(View.VISIBLE);} else {r22.setVisibility(View.GONE);}
        if (cellVisible[1][2]) {r23.setVisibility(View.VISIBLE);} else {r23.setVisibility(View.GONE);}
        if (cellVisible[1][3]) {r24.setVisibility(View.VISIBLE);} else {r24.setVisibility(View.GONE);}
        if (cellVisible[1][4]) {r25.setVisibility(View.VISIBLE);} else {r25.setVisibility(View.GONE);}

        if (cellVisible[2][0]) {r31.setVisibility(View.VISIBLE);} else {r31.setVisibility(View.GONE);}
        if (cellVisible[2][1]) {r32.setVisibility(View.VISIBLE);} else {r32.setVisibility(View.GONE);}
        if (cellVisible[2][2]) {r33.setVisibility(View.VISIBLE);} else {r33.setVisibility(View.GONE);}
        if (cellVisible[2][3]) {r34.setVisibility(View.VISIBLE);} else {r34.setVisibility(View.GONE);}
        if (cellVisible[2][4]) {r35.setVisibility(View.VISIBLE);} else {r35.setVisibility(View.GONE);}

        if (cellVisible[3][0]) {r41.setVisibility(View.VISIBLE);} else {r41.setVisibility(View.GONE);}
        if (cellVisible[3][1]) {r42.setVisibility(View.VISIBLE);} else {r42.setVisibility(View.GONE);}
        if (cellVisible[3][2]) {r43.setVisibility(View.VISIBLE);} else {r43.setVisibility(View.GONE);}
        if (cellVisible[3][3]) {r44.setVisibility(View.VISIBLE);} else {r44.setVisibility(View.GONE);}
        if (cellVisible[3][4]) {r45.setVisibility(View.VISIBLE);} else {r45.setVisibility(View.GONE);}

        if (cellVisible[4][0]) {r51.setVisibility(View.VISIBLE);} else {r51.setVisibility(View.GONE);}
        if (cellVisible[4][1]) {r52.setVisibility(View.VISIBLE);} else {r52.setVisibility(View.GONE);}
        if (cellVisible[4][2]) {r53.setVisibility(View.VISIBLE);} else {r53.setVisibility(View.GONE);}
        if (cellVisible[4][3]) {r54.setVisibility(View.VISIBLE);} else {r54.setVisibility(View.GONE);}
        if (cellVisible[4][4]) {r55.setVisibility(View.VISIBLE);} else {r55.setVisibility(View.GONE);}
    }

    public  void updateResultView() {

        LinearLayout results = (LinearLayout)findViewById(R.id.results);
        TextView result = (TextView)findViewById(R.id.result);
        TextView errors = (TextView)findViewById(R.id.errors);

        // The result layout and the error view are shown one at a time. The single result view is
        // hidden in both branches.
        if (errorMessage.equals("0")) {
            Log.d("TEST","GOOD");
            results.setVisibility(View.VISIBLE);
            result.setVisibility(View.GONE);
            errors.setVisibility(View.GONE);
        } else {
            Log.d("TEST","Bad");
            results.setVisibility(View.GONE);
            result.setVisibility(View.GONE);
            errors.setText(errorMessage);
            errors.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Brings the input grid, the result area and the result cells in line with matrixSize and
     * cellVisible, then stores the size. loadSize calls it before loadMatrix, so the fields for
     * the stored size are already visible when their text is restored.
     */
    public void refreshUi() {
        updateInputVisibility();
        updateResultView();
        updateCellVisibility();
        saveSize();
    }

    /**
     * Shows the input rows and fields needed for matrixSize and hides everything beyond it with
     * GONE. Each threshold hides one band: size 4 hides top5, the E fields and E6, and size 3 also
     * hides top4, the D fields and D6. This method never touches the A fields. Hidden fields keep
     * their text and are still read by readInputs.
     */
    public void updateInputVisibility() {

        LinearLayout top5 = (LinearLayout) findViewById(R.id.top5);
        LinearLayout top4 = (LinearLayout) findViewById(R.id.top4);
        LinearLayout top3 = (LinearLayout) findViewById(R.id.top3);
        LinearLayout top2 = (LinearLayout) findViewById(R.id.top2);

        if (matrixSize<5) {top5.setVisibility(View.GONE);} else {top5.setVisibility(View.VISIBLE);}
        if (matrixSize<4) {top4.setVisibility(View.GONE);} else {top4.setVisibility(View.VISIBLE);}
        if (matrixSize<3) {top3.setVisibility(View.GONE);} else {top3.setVisibility(View.VISIBLE);}
        if (matrixSize<2) {top2.setVisibility(View.GONE);} else {top2.setVisibility(View.VISIBLE);}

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

        LinearLayout c6 = (LinearLayout) findViewById(R.id.C6);
        LinearLayout d6 = (LinearLayout) findViewById(R.id.D6);
        LinearLayout e6 = (LinearLayout) findViewById(R.id.E6);

        if (matrixSize<5) {
            edittxtE1.setVisibility(EditText.GONE);
            edittxtE2.setVisibility(EditText.GONE);
            edittxtE3.setVisibility(EditText.GONE);
            edittxtE4.setVisibility(EditText.GONE);
            edittxtE5.setVisibility(EditText.GONE);
            e6.setVisibility(LinearLayout.GONE);
        } else {
            edittxtE1.setVisibility(EditText.VISIBLE);
            edittxtE2.setVisibility(EditText.VISIBLE);
            edittxtE3.setVisibility(EditText.VISIBLE);
            edittxtE4.setVisibility(EditText.VISIBLE);
            edittxtE5.setVisibility(EditText.VISIBLE);
            e6.setVisibility(LinearLayout.VISIBLE);
        }
        if (matrixSize<4) {
            edittxtD1.setVisibility(EditText.GONE);
            edittxtD2.setVisibility(EditText.GONE);
            edittxtD3.setVisibility(EditText.GONE);
            edittxtD4.setVisibility(EditText.GONE);
            edittxtD5.setVisibility(EditText.GONE);
            d6.setVisibility(LinearLayout.GONE);
        } else {
            edittxtD1.setVisibility(EditText.VISIBLE);
            edittxtD2.setVisibility(EditText.VISIBLE);
            edittxtD3.setVisibility(EditText.VISIBLE);
            edittxtD4.setVisibility(EditText.VISIBLE);
            edittxtD5.setVisibility(EditText.VISIBLE);
            d6.setVisibility(LinearLayout.VISIBLE);
        }
        if (matrixSize<3) {
            edittxtC1.setVisibility(EditText.GONE);
            edittxtC2.setVisibility(EditText.GONE);
            edittxtC3.setVisibility(EditText.GONE);
            edittxtC4.setVisibility(EditText.GONE);
            edittxtC5.setVisibility(EditText.GONE);
            c6.setVisibility(LinearLayout.GONE);
        } else {
            edittxtC1.setVisibility(EditText.VISIBLE);
            edittxtC2.setVisibility(EditText.VISIBLE);
            edittxtC3.setVisibility(EditText.VISIBLE);
            edittxtC4.setVisibility(EditText.VISIBLE);
            edittxtC5.setVisibility(EditText.VISIBLE);
            c6.setVisibility(LinearLayout.VISIBLE);
        }
        // The B fields and top2 are hidden only for a size below 2, which the size buttons never
        // produce.
        if (matrixSize<2) {
            edittxtB1.setVisibility(EditText.GONE);
            edittxtB2.setVisibility(EditText.GONE);
            edittxtB3.setVisibility(EditText.GONE);
            edittxtB4.setVisibility(EditText.GONE);
            edittxtB5.setVisibility(EditText.GONE);
        } else {
            edittxtB1.setVisibility(EditText.VISIBLE);
            edittxtB2.setVisibility(EditText.VISIBLE);
            edittxtB3.setVisibility(EditText.VISIBLE);
            edittxtB4.setVisibility(EditText.VISIBLE);
            edittxtB5.setVisibility(EditText.VISIBLE);
        }
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {}

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Save remove ads purchase

        SharedPreferences settings = getSharedPreferences("prefName", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("adsOFF", "True");
        editor.apply();

        // Remove ads variable
        StartScreen.adsEnabled = false;

        // Reload main activity
        Intent main = new Intent(this, StartScreen.class);
        startActivity(main);
        // Remove this activity
        finish();
    }

    @Override
    public void onBillingInitialized() {}

    @Override
    public void onPurchaseHistoryRestored() {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees every activity result first, including the purchase flow
        // started by buyRemoveAds; only results it does not consume reach the default handling.
        if (!StartScreen.billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    // Back Button
    public void onBtnBackClick(View view){finish();}

    // Reset Button
    public void onBtnResetClick(View view){
        // Clears results and inputs and stores the zeroed entries and the current size, so a
        // relaunch starts empty. matrixSize and the visibility of the result views are left as
        // they were; the cells just show 0.0 until the next calculation refreshes them.
        resetAll();
        saveState();
    }

    public void onBtnSolveClick(View view){
        // calculate catches its own compute failures, and showInterstitial swallows its own, so
        // this catch only sees failures in the other steps of calculate, such as reading, saving
        // or updating views.
        try {
            calculate();
            // The interstitial is tried only after Solve; recalculations from the size buttons or
            // from loading never show one.
            showInterstitial();
        } catch (Exception e) {
            resetAll();
        }
    }

    public void btnTopHeightMinusClick(View view) {
        // Steps the size down from 5 to 4 or from 4 to 3; at 3 no case matches and the size stays.
        // The recalculation rereads every field, so values in rows that are now hidden keep their
        // text and are still saved, but take no part in the result.
        switch (matrixSize) {
            case 5:
                matrixSize = 4;
                break;
            case 4:
                matrixSize = 3;
                break;
        }
        calculate();
    }

    public void btnTopHeightPlusClick(View view) {
        // Mirror of the minus button: 3 to 4, 4 to 5, and 5 stays. Entries left in the fields that
        // become visible again keep their text and count in the new result at once.
        switch (matrixSize) {
            case 4:
                matrixSize = 5;
                break;
            case 3:
                matrixSize = 4;
                break;
        }
        calculate();
    }

    // Buy remove ads
    public void buyRemoveAds(View view) {
        // The purchase runs through the processor shared on StartScreen; its outcome comes back
        // through onActivityResult and then onProductPurchased.
        StartScreen.billingProcessor.purchase(this, "matrix_calculator_remove_ads");
    }

    // On create activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basecalculatorone);

        // get remove ads purchase status
        SharedPreferences getPrefs = getSharedPreferences("prefName", MODE_PRIVATE);
        // A stored adsOFF of "True" turns the shared flag off before any ad is requested or the ad
        // box is sized. Any other stored text leaves the flag as StartScreen set it.
        if (getPrefs.getString("adsOFF", "" ).length() > 0) {
            if (getPrefs.getString("adsOFF", "" ).equals("True")) {
                StartScreen.adsEnabled = false;
            }
        }

        // Load ads
        if (StartScreen.adsEnabled) {
            // The banner is requested only while ads are enabled; otherwise the AdView gets no
            // request at all.
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        updateAdLayout();
        // resetAll has to run before loading: it fills workMatrix[0..4][0..4] with 0.0 and every
        // cellVisible entry with false, so later reads and unboxing never meet a null. Stored keys
        // that are missing then simply leave those zeros in place.
        resetAll();
        try {
            // Any exception while loading, such as stored text that fails to parse, is swallowed,
            // and the activity keeps whatever state loading had reached at that point.
            loadSavedState();
        } catch (Exception E) {}
    }

    // Billing
    @Override
    public void onDestroy() {
        // Releases the billing processor held statically by StartScreen each time this activity is
        // destroyed, including the finish that follows a purchase.
        if (StartScreen.billingProcessor != null) StartScreen.billingProcessor.release();
        super.onDestroy();
    }

    /**
     * Writes all 25 result values as text whatever their visibility, using float formatting, so a
     * cofactor of 2 appears as "2.0" and unused cells show "0.0".
     */
    public void displayResults() {

        TextView r11, r12, r13, r14, r15;
        TextView r21, r22, r23, r24, r25;
        TextView r31, r32, r33, r34, r35;
        TextView r41, r42, r43, r44, r45;
        TextView r51, r52, r53, r54, r55;

        r11 = (TextView)findViewById(R.id.r11);
        r12 = (TextView)findViewById(R.id.r12);
        r13 = (TextView)findViewById(R.id.r13);
        r14 = (TextView)findViewById(R.id.r14);
        r15 = (TextView)findViewById(R.id.r15);
        r21 = (TextView)findViewById(R.id.r21);
        r22 = (TextView)findViewById(R.id.r22);
        r23 = (TextView)findViewById(R.id.r23);
        r24 = (TextView)findViewById(R.id.r24);
        r25 = (TextView)findViewById(R.id.r25);
        r31 = (TextView)findViewById(R.id.r31);
        r32 = (TextView)findViewById(R.id.r32);
        r33 = (TextView)findViewById(R.id.r33);
        r34 = (TextView)findViewById(R.id.r34);
        r35 = (TextView)findViewById(R.id.r35);
        r41 = (TextView)findViewById(R.id.r41);
        r42 = (TextView)findViewById(R.id.r42);
        r43 = (TextView)findViewById(R.id.r43);
        r44 = (TextView)findViewById(R.id.r44);
        r45 = (TextView)findViewById(R.id.r45);
        r51 = (TextView)findViewById(R.id.r51);
        r52 = (TextView)findViewById(R.id.r52);
        r53 = (TextView)findViewById(R.id.r53);
        r54 = (TextView)findViewById(R.id.r54);
        r55 = (TextView)findViewById(R.id.r55);

        r11.setText(String.valueOf(resultMatrix[0][0]));
        r12.setText(String.valueOf(resultMatrix[0][1]));
        r13.setText(String.valueOf(resultMatrix[0][2]));
        r14.setText(String.valueOf(resultMatrix[0][3]));
        r15.setText(String.valueOf(resultMatrix[0][4]));
        r21.setText(String.valueOf(resultMatrix[1][0]));
        r22.setText(String.valueOf(resultMatrix[1][1]));
        r23.setText(String.valueOf(resultMatrix[1][2]));
        r24.setText(String.valueOf(resultMatrix[1][3]));
        r25.setText(String.valueOf(resultMatrix[1][4]));
        r31.setText(String.valueOf(resultMatrix[2][0]));
        r32.setText(String.valueOf(resultMatrix[2][1]));
        r33.setText(String.valueOf(resultMatrix[2][2]));
        r34.setText(String.valueOf(resultMatrix[2][3]));
        r35.setText(String.valueOf(resultMatrix[2][4]));
        r41.setText(String.valueOf(resultMatrix[3][0]));
        r42.setText(String.valueOf(resultMatrix[3][1]));
        r43.setText(String.valueOf(resultMatrix[3][2]));
        r44.setText(String.valueOf(resultMatrix[3][3]));
        r45.setText(String.valueOf(resultMatrix[3][4]));
        r51.setText(String.valueOf(resultMatrix[4][0]));
        r52.setText(String.valueOf(resultMatrix[4][1]));
        r53.setText(String.valueOf(resultMatrix[4][2]));
        r54.setText(String.valueOf(resultMatrix[4][3]));
        r55.setText(String.valueOf(resultMatrix[4][4]));
    }

    /**
     * Saves the inputs straight after reading them, before computation overwrites copy columns 3
     * and above. The compute methods that copy into that block then save only the size.
     */
    public void prepareMatrix() {
        readInputs();
        saveState();
    }

    /**
     * Parses every field whether or not it is visible. Empty, "." and "-" count as 0. Other
     * unparseable text (for example "1-") throws, and the catch resets all inputs. Row r of the UI
     * fills workMatrix[r-1][*].
     */
    public void readInputs() {
        try {
            TextView edittxtA1 = (TextView) findViewById(R.id.edittxtA1);
            TextView edittxtA2 = (TextView) findViewById(R.id.edittxtA2);
            TextView edittxtA3 = (TextView) findViewById(R.id.edittxtA3);
            TextView edittxtA4 = (TextView) findViewById(R.id.edittxtA4);
            TextView edittxtA5 = (TextView) findViewById(R.id.edittxtA5);

            TextView edittxtB1 = (TextView) findViewById(R.id.edittxtB1);
            TextView edittxtB2 = (TextView) findViewById(R.id.edittxtB2);
            TextView edittxtB3 = (TextView) findViewById(R.id.edittxtB3);
            TextView edittxtB4 = (TextView) findViewById(R.id.edittxtB4);
            TextView edittxtB5 = (TextView) findViewById(R.id.edittxtB5);

            TextView edittxtC1 = (TextView) findViewById(R.id.edittxtC1);
            TextView edittxtC2 = (TextView) findViewById(R.id.edittxtC2);
            TextView edittxtC3 = (TextView) findViewById(R.id.edittxtC3);
            TextView edittxtC4 = (TextView) findViewById(R.id.edittxtC4);
            TextView edittxtC5 = (TextView) findViewById(R.id.edittxtC5);

            TextView edittxtD1 = (TextView) findViewById(R.id.edittxtD1);
            TextView edittxtD2 = (TextView) findViewById(R.id.edittxtD2);
            TextView edittxtD3 = (TextView) findViewById(R.id.edittxtD3);
            TextView edittxtD4 = (TextView) findViewById(R.id.edittxtD4);
            TextView edittxtD5 = (TextView) findViewById(R.id.edittxtD5);

            TextView edittxtE1 = (TextView) findViewById(R.id.edittxtE1);
            TextView edittxtE2 = (TextView) findViewById(R.id.edittxtE2);
            TextView edittxtE3 = (TextView) findViewById(R.id.edittxtE3);
            TextView edittxtE4 = (TextView) findViewById(R.id.edittxtE4);
            TextView edittxtE5 = (TextView) findViewById(R.id.edittxtE5);

            // Row 1
            // Check A input
            if (edittxtA1.length()>0 && !edittxtA1.getText().toString().equals(".") && !edittxtA1.getText().toString().equals("-")) {
                // The guard lets through everything except empty text and the exact strings "."
                // and "-", which begin numbers such as ".5" or "-3" but do not parse on their own.
                // Double.valueOf also accepts exponent forms such as "1e3".
                workMatrix[0][0] = Double.valueOf(edittxtA1.getText().toString());
            } else {
                workMatrix[0][0] = 0.0;
            }
            // Check B input
            if (edittxtA2.length()>0 && !edittxtA2.getText().toString().equals(".") && !edittxtA2.getText().toString().equals("-")) {
                workMatrix[1][0] = Double.valueOf(edittxtA2.getText().toString());
            } else {
                workMatrix[1][0] = 0.0;
            }
            // Check C input
            if (edittxtA3.length()>0 && !edittxtA3.getText().toString().equals(".") && !edittxtA3.getText().toString().equals("-")) {
                workMatrix[2][0] = Double.valueOf(edittxtA3.getText().toString());
            } else {
                workMatrix[2][0] = 0.0;
            }
            // Check D input
            if (edittxtA4.length()>0 && !edittxtA4.getText().toString().equals(".") && !edittxtA4.getText().toString().equals("-")) {
                workMatrix[3][0] = Double.valueOf(edittxtA4.getText().toString());
            } else {
                workMatrix[3][0] = 0.0;
            }
            // Check E input
            if (edittxtA5.length()>0 && !edittxtA5.getText().toString().equals(".") && !edittxtA5.getText().toString().equals("-")) {
                workMatrix[4][0] = Double.valueOf(edittxtA5.getText().toString());
            } else {
                workMatrix[4][0] = 0.0;
            }

            // Row 2
            // Check A input
            if (edittxtB1.length()>0 && !edittxtB1.getText().toString().equals(".") && !edittxtB1.getText().toString().equals("-")) {
                workMatrix[0][1] = Double.valueOf(edittxtB1.getText().toString());
            } else {
                workMatrix[0][1] = 0.0;
            }
            // Check B input
            if (edittxtB2.length()>0 && !edittxtB2.getText().toString().equals(".") && !edittxtB2.getText().toString().equals("-")) {
                workMatrix[1][1] = Double.valueOf(edittxtB2.getText().toString());
            } else {
                workMatrix[1][1] = 0.0;
            }
            // Check C input
            if (edittxtB3.length()>0 && !edittxtB3.getText().toString().equals(".") && !edittxtB3.getText().toString().equals("-")) {
                workMatrix[2][1] = Double.valueOf(edittxtB3.getText().toString());
            } else {
                workMatrix[2][1] = 0.0;
            }
            // Check D input
            if (edittxtB4.length()>0 && !edittxtB4.getText().toString().equals(".") && !edittxtB4.getText().toString().equals("-")) {
                workMatrix[3][1] = Double.valueOf(edittxtB4.getText().toString());
            } else {
                workMatrix[3][1] = 0.0;
            }
            // Check E input
            if (edittxtB5.length()>0 && !edittxtB5.getText().toString().equals(".") && !edittxtB5.getText().toString().equals("-")) {
                workMatrix[4][1] = Double.valueOf(edittxtB5.getText().toString());
            } else {
                workMatrix[4][1] = 0.0;
            }

            // Row 3
            // Check A input
            if (edittxtC1.length()>0 && !edittxtC1.getText().toString().equals(".") && !edittxtC1.getText().toString().equals("-")) {
                workMatrix[0][2] = Double.valueOf(edittxtC1.getText().toString());
            } else {
                workMatrix[0][2] = 0.0;
            }
            // Check B input
            if (edittxtC2.length()>0 && !edittxtC2.getText().toString().equals(".") && !edittxtC2.getText().toString().equals("-")) {
                workMatrix[1][2] = Double.valueOf(edittxtC2.getText().toString());
            } else {
                workMatrix[1][2] = 0.0;
            }
            // Check C input
            if (edittxtC3.length()>0 && !edittxtC3.getText().toString().equals(".") && !edittxtC3.getText().toString().equals("-")) {
                workMatrix[2][2] = Double.valueOf(edittxtC3.getText().toString());
            } else {
                workMatrix[2][2] = 0.0;
            }
            // Check D input
            if (edittxtC4.length()>0 && !edittxtC4.getText().toString().equals(".") && !edittxtC4.getText().toString().equals("-")) {
                workMatrix[3][2] = Double.valueOf(edittxtC4.getText().toString());
            } else {
                workMatrix[3][2] = 0.0;
            }
            // Check E input
            if (edittxtC5.length()>0 && !edittxtC5.getText().toString().equals(".") && !edittxtC5.getText().toString().equals("-")) {
                workMatrix[4][2] = Double.valueOf(edittxtC5.getText().toString());
            } else {
                workMatrix[4][2] = 0.0;
            }

            // Row 4
            // Check A input
            if (edittxtD1.length()>0 && !edittxtD1.getText().toString().equals(".") && !edittxtD1.getText().toString().equals("-")) {
                workMatrix[0][3] = Double.valueOf(edittxtD1.getText().toString());
            } else {
                workMatrix[0][3] = 0.0;
            }
            // Check B input
            if (edittxtD2.length()>0 && !edittxtD2.getText().toString().equals(".") && !edittxtD2.getText().toString().equals("-")) {
                workMatrix[1][3] = Double.valueOf(edittxtD2.getText().toString());
            } else {
                workMatrix[1][3] = 0.0;
            }
            // Check C input
            if (edittxtD3.length()>0 && !edittxtD3.getText().toString().equals(".") && !edittxtD3.getText().toString().equals("-")) {
                workMatrix[2][3] = Double.valueOf(edittxtD3.getText().toString());
            } else {
                workMatrix[2][3] = 0.0;
            }
            // Check D input
            if (edittxtD4.length()>0 && !edittxtD4.getText().toString().equals(".") && !edittxtD4.getText().toString().equals("-")) {
                workMatrix[3][3] = Double.valueOf(edittxtD4.getText().toString());
            } else {
                workMatrix[3][3] = 0.0;
            }
            // Check E input
            if (edittxtD5.length()>0 && !edittxtD5.getText().toString().equals(".") && !edittxtD5.getText().toString().equals("-")) {
                workMatrix[4][3] = Double.valueOf(edittxtD5.getText().toString());
            } else {
                workMatrix[4][3] = 0.0;
            }

            // Row 5
            // Check A input
            if (edittxtE1.length()>0 && !edittxtE1.getText().toString().equals(".") && !edittxtE1.getText().toString().equals("-")) {
                workMatrix[0][4] = Double.valueOf(edittxtE1.getText().toString());
            } else {
                workMatrix[0][4] = 0.0;
            }
            // Check B input
            if (edittxtE2.length()>0 && !edittxtE2.getText().toString().equals(".") && !edittxtE2.getText().toString().equals("-")) {
                workMatrix[1][4] = Double.valueOf(edittxtE2.getText().toString());
            } else {
                workMatrix[1][4] = 0.0;
            }
            // Check C input
            if (edittxtE3.length()>0 && !edittxtE3.getText().toString().equals(".") && !edittxtE3.getText().toString().equals("-")) {
                workMatrix[2][4] = Double.valueOf(edittxtE3.getText().toString());
            } else {
                workMatrix[2][4] = 0.0;
            }
            // Check D input
            if (edittxtE4.length()>0 && !edittxtE4.getText().toString().equals(".") && !edittxtE4.getText().toString().equals("-")) {
                workMatrix[3][4] = Double.valueOf(edittxtE4.getText().toString());
            } else {
                workMatrix[3][4] = 0.0;
            }
            // Check E input
            if (edittxtE5.length()>0 && !edittxtE5.getText().toString().equals(".") && !edittxtE5.getText().toString().equals("-")) {
                workMatrix[4][4] = Double.valueOf(edittxtE5.getText().toString());
            } else {
                workMatrix[4][4] = 0.0;
            }

        } catch (Exception e) {
            // A single bad field discards every entry, not just that one: resetAll empties all
            // fields and zeroes the input block, and prepareMatrix then saves those zeros over the
            // stored matrix.
            resetAll();
        }
    }

    /**
     * Restores the last session in a fixed order: the size first, so refreshUi shows the right
     * fields, then the stored entries into workMatrix and the fields, then a full calculate.
     * calculate rereads the fields instead of using workMatrix, so writing the field text in
     * loadMatrix is what carries the values into the result.
     */
    public void loadSavedState() { // Try to load saved state
        clearResults();
        loadSize();
        loadMatrix();
        calculate();
    }

    public void loadSize() { // try to load last saved size
        SharedPreferences settings = getSharedPreferences("cofactorCalculatorSetupSave", MODE_PRIVATE);
        // A missing key leaves the current matrixSize. Integer.valueOf throws on text that is not
        // an integer, and that exception reaches the catch in onCreate.
        if (settings.getString("matrixSize", "" ).length() > 0) {
            matrixSize = Integer.valueOf(settings.getString("matrixSize", "" ));
        }
        // Refreshing here also saves the size back, so a first launch stores the default of 4.
        refreshUi();
    }

    /**
     * Restores each of the 25 entries whose stored text is non-empty into both workMatrix and its
     * field: key "10" goes to workMatrix[1][0] and field A2, key "01" to workMatrix[0][1] and
     * field B1. A restored 2 shows as "2.0". Text that fails to parse throws here, leaving earlier
     * entries restored and later ones at their reset values.
     */
    public void loadMatrix() {
        SharedPreferences settings = getSharedPreferences("cofactorCalculatorSetupSave", MODE_PRIVATE);

        // Row 1
        if (settings.getString("00", "" ).length() > 0) {workMatrix[0][0] = Double.valueOf(settings.getString("00", "" ));
            ((TextView)findViewById(R.id.edittxtA1)).setText(String.valueOf(workMatrix[0][0]));
        }
        if (settings.getString("10", "" ).length() > 0) {workMatrix[1][0] = Double.valueOf(settings.getString("10", "" ));
            ((TextView)findViewById(R.id.edittxtA2)).setText(String.valueOf(workMatrix[1][0]));
        }
        if (settings.getString("20", "" ).length() > 0) {workMatrix[2][0] = Double.valueOf(settings.getString("20", "" ));
            ((TextView)findViewById(R.id.edittxtA3)).setText(String.valueOf(workMatrix[2][0]));
        }
        if (settings.getString("30", "" ).length() > 0) {workMatrix[3][0] = Double.valueOf(settings.getString("30", "" ));
            ((TextView)findViewById(R.id.edittxtA4)).setText(String.valueOf(workMatrix[3][0]));
        }
        if (settings.getString("40", "" ).length() > 0) {workMatrix[4][0] = Double.valueOf(settings.getString("40", "" ));
            ((TextView)findViewById(R.id.edittxtA5)).setText(String.valueOf(workMatrix[4][0]));
        }

        // Row 2
        if (settings.getString("01", "" ).length() > 0) {workMatrix[0][1] = Double.valueOf(settings.getString("01", "" ));
            ((TextView)findViewById(R.id.edittxtB1)).setText(String.valueOf(workMatrix[0][1]));
        }
        if (settings.getString("11", "" ).length() > 0) {workMatrix[1][1] = Double.valueOf(settings.getString("11", "" ));
            ((TextView)findViewById(R.id.edittxtB2)).setText(String.valueOf(workMatrix[1][1]));
        }
        if (settings.getString("21", "" ).length() > 0) {workMatrix[2][1] = Double.valueOf(settings.getString("21", "" ));
            ((TextView)findViewById(R.id.edittxtB3)).setText(String.valueOf(workMatrix[2][1]));
        }
        if (settings.getString("31", "" ).length() > 0) {workMatrix[3][1] = Double.valueOf(settings.getString("31", "" ));
            ((TextView)findViewById(R.id.edittxtB4)).setText(String.valueOf(workMatrix[3][1]));
        }
        if (settings.getString("41", "" ).length() > 0) {workMatrix[4][1] = Double.valueOf(settings.getString("41", "" ));
            ((TextView)findViewById(R.id.edittxtB5)).setText(String.valueOf(workMatrix[4][1]));
        }

        // Row 3
        if (settings.getString("02", "" ).length() > 0) {workMatrix[0][2] = Double.valueOf(settings.getString("02", "" ));
            ((TextView)findViewById(R.id.edittxtC1)).setText(String.valueOf(workMatrix[0][2]));
        }
        if (settings.getString("12", "" ).length() > 0) {workMatrix[1][2] = Double.valueOf(settings.getString("12", "" ));
            ((TextView)findViewById(R.id.edittxtC2)).setText(String.valueOf(workMatrix[1][2]));
        }
        if (settings.getString("22", "" ).length() > 0) {workMatrix[2][2] = Double.valueOf(settings.getString("22", "" ));
            ((TextView)findViewById(R.id.edittxtC3)).setText(String.valueOf(workMatrix[2][2]));
        }
        if (settings.getString("32", "" ).length() > 0) {workMatrix[3][2] = Double.valueOf(settings.getString("32", "" ));
            ((TextView)findViewById(R.id.edittxtC4)).setText(String.valueOf(workMatrix[3][2]));
        }
        if (settings.getString("42", "" ).length() > 0) {workMatrix[4][2] = Double.valueOf(settings.getString("42", "" ));
            ((TextView)findViewById(R.id.edittxtC5)).setText(String.valueOf(workMatrix[4][2]));
        }

        // Row 4
        if (settings.getString("03", "" ).length() > 0) {workMatrix[0][3] = Double.valueOf(settings.getString("03", "" ));
            ((TextView)findViewById(R.id.edittxtD1)).setText(String.valueOf(workMatrix[0][3]));
        }
        if (settings.getString("13", "" ).length() > 0) {workMatrix[1][3] = Double.valueOf(settings.getString("13", "" ));
            ((TextView)findViewById(R.id.edittxtD2)).setText(String.valueOf(workMatrix[1][3]));
        }
        if (settings.getString("23", "" ).length() > 0) {workMatrix[2][3] = Double.valueOf(settings.getString("23", "" ));
            ((TextView)findViewById(R.id.edittxtD3)).setText(String.valueOf(workMatrix[2][3]));
        }
        if (settings.getString("33", "" ).length() > 0) {workMatrix[3][3] = Double.valueOf(settings.getString("33", "" ));
            ((TextView)findViewById(R.id.edittxtD4)).setText(String.valueOf(workMatrix[3][3]));
        }
        if (settings.getString("43", "" ).length() > 0) {workMatrix[4][3] = Double.valueOf(settings.getString("43", "" ));
            ((TextView)findViewById(R.id.edittxtD5)).setText(String.valueOf(workMatrix[4][3]));
        }

        // Row 5
        if (settings.getString("04", "" ).length() > 0) {workMatrix[0][4] = Double.valueOf(settings.getString("04", "" ));
            ((TextView)findViewById(R.id.edittxtE1)).setText(String.valueOf(workMatrix[0][4]));
        }
        if (settings.getString("14", "" ).length() > 0) {workMatrix[1][4] = Double.valueOf(settings.getString("14", "" ));
            ((TextView)findViewById(R.id.edittxtE2)).setText(String.valueOf(workMatrix[1][4]));
        }
        if (settings.getString("24", "" ).length() > 0) {workMatrix[2][4] = Double.valueOf(settings.getString("24", "" ));
            ((TextView)findViewById(R.id.edittxtE3)).setText(String.valueOf(workMatrix[2][4]));
        }
        if (settings.getString("34", "" ).length() > 0) {workMatrix[3][4] = Double.valueOf(settings.getString("34", "" ));
            ((TextView)findViewById(R.id.edittxtE4)).setText(String.valueOf(workMatrix[3][4]));
        }
        if (settings.getString("44", "" ).length() > 0) {workMatrix[4][4] = Double.valueOf(settings.getString("44", "" ));
            ((TextView)findViewById(R.id.edittxtE5)).setText(String.valueOf(workMatrix[4][4]));
        }
    }

    /**
     * Shows the shared interstitial from StartScreen only when ads are enabled and one is already
     * loaded; if none is ready nothing is shown or requested. After showing, it sets a listener
     * that loads a fresh ad when the shown one closes, ready for a later solve. Any exception is
     * swallowed, so ad problems never reach onBtnSolveClick.
     */
    public void showInterstitial() {
        // Show the interstitial ad if it's ready and request a new one from its listener
        try {
            if (StartScreen.adsEnabled) {
                if (StartScreen.interstitialAd.isLoaded()) {
                    StartScreen.interstitialAd.show();
                    StartScreen.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdRequest adRequest = new AdRequest.Builder().build();
                            StartScreen.interstitialAd.loadAd(adRequest);
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears results and inputs and writes the zeros to the result views. It changes neither
     * matrixSize, the stored preferences nor any view visibility; onBtnResetClick follows it with
     * saveState, and calculate follows its own reset with refreshUi.
     */
    public void resetAll() {
        clearResults();
        clearInputs();
        displayResults();
    }

    /**
     * Zeroes all 25 results and marks every cell hidden. calculate runs this before computing, and
     * each compute method then marks only its own n by n block visible, so cells from a larger
     * earlier size disappear.
     */
    public void clearResults() {
        for (int i=0;i<5;i++) {
            resultMatrix[i][0] = 0;
            resultMatrix[i][1] = 0;
            resultMatrix[i][2] = 0;
            resultMatrix[i][3] = 0;
            resultMatrix[i][4] = 0;
        }
        Boolean visible = false;
        for (int i=0;i<5;i++) {
            cellVisible[0][i]=visible;
            cellVisible[1][i]=visible;
            cellVisible[2][i]=visible;
            cellVisible[3][i]=visible;
            cellVisible[4][i]=visible;
        }
    }

    /**
     * Zeroes only the input block workMatrix[0..4][0..4]. Padded rows and columns past index 4
     * keep old copies, but each compute method rewrites every padded cell it reads before reading
     * it. The emptied fields read back as 0 through readInputs.
     */
    public void clearInputs() {
        for (int i=0;i<5;i++) {
            for (int j=0;j<5;j++) {
                workMatrix[i][j]= 0.0;
            }
        }
        TextView edittxtA1, edittxtA2, edittxtA3, edittxtA4, edittxtA5;
        TextView edittxtB1, edittxtB2, edittxtB3, edittxtB4, edittxtB5;
        TextView edittxtC1, edittxtC2, edittxtC3, edittxtC4, edittxtC5;
        TextView edittxtD1, edittxtD2, edittxtD3, edittxtD4, edittxtD5;
        TextView edittxtE1, edittxtE2, edittxtE3, edittxtE4, edittxtE5;

        edittxtA1 = (TextView) findViewById(R.id.edittxtA1);
        edittxtA2 = (TextView) findViewById(R.id.edittxtA2);
        edittxtA3 = (TextView) findViewById(R.id.edittxtA3);
        edittxtA4 = (TextView) findViewById(R.id.edittxtA4);
        edittxtA5 = (TextView) findViewById(R.id.edittxtA5);

        edittxtB1 = (TextView) findViewById(R.id.edittxtB1);
        edittxtB2 = (TextView) findViewById(R.id.edittxtB2);
        edittxtB3 = (TextView) findViewById(R.id.edittxtB3);
        edittxtB4 = (TextView) findViewById(R.id.edittxtB4);
        edittxtB5 = (TextView) findViewById(R.id.edittxtB5);

        edittxtC1 = (TextView) findViewById(R.id.edittxtC1);
        edittxtC2 = (TextView) findViewById(R.id.edittxtC2);
        edittxtC3 = (TextView) findViewById(R.id.edittxtC3);
        edittxtC4 = (TextView) findViewById(R.id.edittxtC4);
        edittxtC5 = (TextView) findViewById(R.id.edittxtC5);

        edittxtD1 = (TextView) findViewById(R.id.edittxtD1);
        edittxtD2 = (TextView) findViewById(R.id.edittxtD2);
        edittxtD3 = (TextView) findViewById(R.id.edittxtD3);
        edittxtD4 = (TextView) findViewById(R.id.edittxtD4);
        edittxtD5 = (TextView) findViewById(R.id.edittxtD5);

        edittxtE1 = (TextView) findViewById(R.id.edittxtE1);
        edittxtE2 = (TextView) findViewById(R.id.edittxtE2);
        edittxtE3 = (TextView) findViewById(R.id.edittxtE3);
        edittxtE4 = (TextView) findViewById(R.id.edittxtE4);
        edittxtE5 = (TextView) findViewById(R.id.edittxtE5);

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
     * Stores all 25 entries and then the size. Called after reading inputs, after size 5
     * computation and after a reset; sizes 3 and 4 call saveSize alone, because their padding
     * changes the input block.
     */
    public void saveState() {
        saveMatrix();
        saveSize();
    }
}
