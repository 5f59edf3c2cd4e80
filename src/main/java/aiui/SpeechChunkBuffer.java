/*
 * Restores index order for text chunks that arrive out of order and releases them in contiguous
 * batches. offer inserts each chunk into the sorted chunks list, then collects the run starting
 * just past flushedIndex for as long as each list position equals that chunk's index. The run is
 * returned and appended to output only when its text reaches minLength or the stream is finished.
 * Otherwise nothing advances, and the same run is scanned again on the next offer.
 */
package aiui;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文本块buffer
 */
public final class SpeechChunkBuffer {
    public int minLength = 100;
    /**
     * List position of the last released chunk; -1 means nothing has been released yet.
     */
    public int flushedIndex = -1;

    public StringBuilder output = new StringBuilder();

    public final ArrayList<SpeechChunkBuffer.Chunk> chunks = new ArrayList();

    public final boolean isFinished() {
        if (chunks.isEmpty())
            return false;

        int size = chunks.size();
        SpeechChunkBuffer.Chunk  last = chunks.get(size - 1);
        // True when the last chunk has type 2 and the list size equals its index plus one, e.g.
        // indices 0, 1, 2 with chunk 2 of type 2.
        return (last.type == 2) && size == last.index + 1;
    }

    /**
     * 只在index连续增大时放回新的List，由使用者去使用
     */
    public final List<SpeechChunkBuffer.Chunk> offer(SpeechChunkBuffer.Chunk chunk) {
        if (isFinished()) {
            return null;
        } else {
            // 找插入的位置
            int lastIndex = chunks.size() - 1;
            int i = lastIndex;

            while(true) {
                if (i < 0) {
                    break;
                }

                SpeechChunkBuffer.Chunk prev = chunks.get(i);
                // Walks back past larger indices only, so a chunk with an equal index lands after
                // the existing one.
                if (chunk.index >= prev.index) {
                    break;
                }

                --i;
            }

            // 插入
            if (i == lastIndex) {
                chunks.add(chunk);
            } else {
                chunks.add(i + 1, chunk);
            }

            // 判断index连续
            List dispatch = new ArrayList();
            int flushedIndex = this.flushedIndex;
            int textLength = 0;
            StringBuilder tmp = new StringBuilder();

            for(int index = flushedIndex + 1; index < chunks.size(); ++index) {
                SpeechChunkBuffer.Chunk prev = chunks.get(index);
                if (index != prev.index) {
                    break;
                }

                dispatch.add(prev);
                tmp.append(prev.text);
                textLength += prev.text.length();
                flushedIndex = index;
            }

            // to flush
            if (!(isFinished() || textLength >= minLength) || dispatch.isEmpty()) {
                dispatch = null;
            }

            if (dispatch != null) {
                this.flushedIndex = flushedIndex;
                output.append(tmp);
            }

            return dispatch;
        }
    }

    public static final class Chunk {
        public JSONObject json;
        public String text;
        public int index;
        public int type;

        public Chunk(JSONObject json,String text,int index,int type){
            this.json = json;
            this.text = text;
            this.index = index;
            this.type = type;
        }
    }
}
