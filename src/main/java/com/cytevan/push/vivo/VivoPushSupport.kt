/*
 * Sets up the vivo PushClient on construction. It checks the manifest, and only if that passes and
 * the device is supported does it initialize the client, store any existing registration id and
 * turn push on. Turn-on, turn-off, alias bind and alias unbind all report through asynchronous
 * callbacks. In these, codes 0 and 1 count as success, and any other code is wrapped in
 * PushStateChangedException or PushUserAccountChangedException and passed to setCatchException.
 */
package com.cytevan.push.vivo

import android.content.Context
import android.text.TextUtils
import com.cytevan.push.PushSupport
import com.cytevan.push.PushType
import com.cytevan.push.setCatchException
import com.cytevan.push.setLogMessage
import com.cytevan.push.setRegisterId
import com.vivo.push.PushClient
import com.vivo.push.util.VivoPushException

class VivoPushSupport(context: Context) : PushSupport() {
    companion object {
        const val TAG = "VivoPushSupport"
    }

    init {
        setLogMessage(TAG,"初始化...")
        // Falls back to the passed context when applicationContext is null; every method below
        // fetches the client the same way.
        val client = PushClient.getInstance(context.applicationContext ?: context)
        // A failed manifest check is only logged, not reported through setCatchException, and it
        // skips all setup below.
        val b = try {
            client.checkManifest()
            true
        } catch (ex:VivoPushException){
            setLogMessage(TAG,"vivo 推送数据未配置成功，请检查AndroidManfifest文件")
            false
        }
        // isSupport is not queried when the manifest check failed.
        if (b && client.isSupport) {
            try {
                client.initialize()
                val regId = client.regId
                // TextUtils.isEmpty treats null and empty alike; with no stored regId, nothing is
                // set here.
                if (!TextUtils.isEmpty(regId)) {
                    setLogMessage(TAG,"already has regId = $regId")
                    setRegisterId(PushType.vivo,regId)
                }
                // Push is turned on whether or not a regId was found; its outcome arrives later in
                // the callback.
                pushTurnOn(client)
            }catch (ex:Exception){
                setCatchException(PushType.vivo,ex)
            }
        }
    }

    // state codes 0 and 1 are both treated as success
    private fun pushTurnOff(client: PushClient) {
        client.turnOffPush { code ->
            if (code != 0 && code != 1) {
                setCatchException(PushType.vivo,PushStateChangedException(code,"关闭vivo推送时发生异常."))
                setLogMessage(TAG,"关闭VIVO推送失败,state code = [$code]")
            } else {
                setLogMessage(TAG,"关闭开启VIVO推送")
            }
        }
    }

    private fun pushTurnOn(client: PushClient) {
        client.turnOnPush { code ->
            if (code != 0 && code != 1) {
                setCatchException(PushType.vivo,PushStateChangedException(code,"打开vivo推送时发生异常."))
                setLogMessage(TAG,"开启vivo推送失败,state code = [$code]")
            } else {
                setLogMessage(TAG,"成功开启vivo推送")
            }
        }
    }

    override val pushType: PushType
        get() = PushType.vivo

    override fun pausePush(context: Context) {
        super.pausePush(context)
        // Pausing turns push off at the client; the result is only logged or reported in the
        // callback.
        pushTurnOff(PushClient.getInstance(context.applicationContext ?: context))
    }

    override fun resumePush(context: Context) {
        super.resumePush(context)
        pushTurnOn(PushClient.getInstance(context.applicationContext ?: context))
    }

    override fun setUserAccount(context: Context, userAccount: String?) {
        super.setUserAccount(context, userAccount)
        // A null account binds no alias. Only codes 0 and 1 count as success.
        if (userAccount == null) return
        PushClient.getInstance(context.applicationContext ?: context)
                .bindAlias(userAccount) { code ->
                    if (code != 0 && code != 1) {
                        // The exception is built only to carry the code to setCatchException; it
                        // is never thrown.
                        setCatchException(PushType.vivo,PushUserAccountChangedException(code,"用户别名绑定失败."))
                        setLogMessage(TAG,"用户别名绑定失败,state code = [$code]")
                    } else {
                        setLogMessage(TAG,"用户别名绑定成功,state code = [$code]")
                    }
                }
    }

    override fun unsetUserAccount(context: Context, userAccount: String?) {
        super.unsetUserAccount(context, userAccount)
        // toString turns a null account into the text "null", which is then unbound.
        PushClient.getInstance(context.applicationContext ?: context)
                .unBindAlias(userAccount.toString()) { code ->
                    if (code != 0 && code != 1) {
                        setCatchException(PushType.vivo,PushUserAccountChangedException(code,"删除用户别名失败."))
                        setLogMessage(TAG,"删除用户别名失败,state code = [$code]")
                    } else {
                        setLogMessage(TAG,"删除用户别名成功,state code = [$code]")
                    }
                }
    }
}
