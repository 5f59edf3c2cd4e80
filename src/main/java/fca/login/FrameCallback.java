/*
 * Turns the frames returned for a login step into one command buffer for the diagnostic side: each
 * frame is logged as hex, then packed with its index and length behind a five-byte header and sent
 * with "82". A null or empty array instead reports login failure through sendLoginFailure(2).
 */
package fca.login;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import app.dialog.LoadingDialog;
import app.cyber.soap.FrameStore;

public final class FrameCallback implements FrameResultHandler {
    public final FcaLoginManager owner;

    public FrameCallback(FcaLoginManager manager) {
        this.owner = manager;
    }

    public final void onFrames(FrameStore[] frameStoreArr) {
        LoadingDialog.dismissCurrent(this.owner.context);

        if (frameStoreArr != null && frameStoreArr.length > 0) {
            int totalDataLen = 0;
            int i = 0;
            while (i < frameStoreArr.length) {
                FcaLoginManager manager = this.owner;
                manager.logDebug(abbi.io.abbisdk.j0_2.builderOf("子模式4 请求服务器返回的 frames[", i, "]:")
                        .append(ByteHexHelper.bytesToHexString(frameStoreArr[i].index)).toString());
                // Each frame takes its data plus two bytes for its number and length.
                totalDataLen += frameStoreArr[i].index.length + 2;
                i++;
            }

            // Layout: 0, length (2 bytes), 1, frame count, then per frame: number, length, data
            int frameCount = frameStoreArr.length;
            // E.g. frames of 3 and 4 bytes give totalDataLen 11, totalLength 16 and dataLength 13,
            // stored high byte first as 0x00 0x0D in bytes 1 and 2; the length leaves out the
            // first three header bytes.
            int totalLength = 5 + totalDataLen;
            int dataLength = totalLength - 3;
            byte[] diagData = new byte[totalLength];

            diagData[0] = (byte) 0;
            diagData[1] =  (byte)((dataLength >> 8) & 255);
            diagData[2] =  (byte)(dataLength & 255);
            diagData[3] = (byte) 1;
            diagData[4] = (byte) frameCount;
            int offset = 5;
            int frameIndex = 0;
            while (frameIndex < frameStoreArr.length) {
                int frameLength = frameStoreArr[frameIndex].index.length;
                // offset advances by two for the number and length bytes, and the frame data is
                // copied right after them.
                int lengthOffset = offset + 1;
                diagData[offset] = (byte) frameIndex;
                offset = lengthOffset + 1;
                diagData[lengthOffset] = (byte) frameLength;
                System.arraycopy(frameStoreArr[frameIndex].index, 0, diagData, offset, frameLength);
                offset += frameLength;
                frameIndex++;
            }

            this.owner.logDebug(abbi.io.abbisdk.b0_2.builderOf("******子模式4欧洲FCA反馈给诊断的命令数据**********:").append(ByteHexHelper.bytesToHexString(diagData)).append(" len:").append(totalLength).toString());
            this.owner.diagSender.sendBytes("82", diagData);
        } else {
            this.owner.sendLoginFailure(2);
        }
    }
}
