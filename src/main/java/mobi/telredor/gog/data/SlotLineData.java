/*
 * Turns a line definition into drawable points across a slot grid. The constructor reads a name, a
 * color and a dash-separated list holding one row index per column. initDrawingLinePoints then
 * marks each column's chosen row in a column-by-row matrix and collects, from left to right, one
 * point per marked cell. The constructor taking a LineData must run before initDrawingLinePoints,
 * which reads points. clone shares the matrix, the point list and the points array instead of
 * copying them.
 */
package mobi.telredor.gog.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.slots.actors.SlotActor;

public class SlotLineData {
    private static final String POINT_DELIMITER = "-";
    private List<Vector2> pointPosition;
    private int[][] matrix;
    private int numCol, numRow;
    private String name;
    private Color color;
    private String []points;

    public SlotLineData() {
    }

    public SlotLineData(LineData line) {
        this.name = line.getName();
        this.color = Color.valueOf(line.getColor());
        // For example, "1-0-2" becomes {"1","0","2"}, meaning row 1 in column 0, row 0 in column 1
        // and row 2 in column 2.
        this.points = line.getPoints().split(POINT_DELIMITER);
    }

    public void initDrawingLinePoints(SlotActor slotActor) {
        numCol = slotActor.getNumCol();
        numRow = slotActor.getNumRow();
        // The matrix is indexed [column][row], and every cell starts at 0.
        matrix = new int[numCol][numRow];
        int tmp;
        // Position i is the column and the parsed value is the row. A list longer than numCol, or
        // a row at or above numRow, throws ArrayIndexOutOfBoundsException, and a non-numeric entry
        // throws NumberFormatException.
        for(int i = 0; i < points.length; i++){
            tmp = Integer.parseInt(points[i]);
            matrix[i][tmp] = 1;
        }
        pointPosition = new ArrayList<>();
        for(int i = 0; i< numCol; i++)
            for (int r = 0; r< numRow; r++)
                if (matrix[i][r] != 0) {
                    Vector2 pos = slotActor.getSymbolPosition(i, r);
                    SymbolData s = slotActor.getSymbol(i, r);
                    // The point sits at the horizontal middle of the symbol and keeps the symbol's
                    // y.
                    pointPosition.add(new Vector2(pos.x + s.getWidth() / 2, pos.y));
                }
    }

    @Override
    public SlotLineData clone(){
        SlotLineData c = new SlotLineData();
        c.name = this.name;
        c.color = this.color;
        c.matrix = this.matrix;
        c.numCol = this.numCol;
        c.numRow = this.numRow;
        c.pointPosition = this.pointPosition;
        c.points = this.points;
        return c;
    }

    public String getName() {
        return name;
    }

    public List<Vector2> getPoints() {
        return pointPosition;
    }

    public void setPoints(List<Vector2> points) {
        this.pointPosition = points;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public int getNumColumn() {
        return numCol;
    }

    public int getNumRow() {
        return numRow;
    }

    public int[][] getMatrix() {
        return matrix;
    }
}
