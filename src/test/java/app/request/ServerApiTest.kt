/*
 * Drives the app's own API client end to end against a WmsServer that is started fresh for each
 * test on a free loopback port. start points the base_url preference at that server, resets
 * ApiClient and logs in the seed admin, so every later call carries a token. ok sends a call
 * through requestWithAuth and returns its payload. refused sends it through requestWithoutAuth and
 * returns the ApiException the call must throw. Each test chains calls on seeded order and line
 * ids, checks statuses, codes and messages, and reads quantities back with stock; it depends on
 * the seeded stock that each fresh server starts with.
 */
package app.request

import app.api.ItemApi
import app.service.LoginService
import com.obvario.wms.pda.WmsApp
import com.obvario.wms.pda.data.model.AddTransferItemRequest
import com.obvario.wms.pda.data.model.AiUnderstandRequest
import com.obvario.wms.pda.data.model.CompleteRequest
import com.obvario.wms.pda.data.model.CountQuantityRequest
import com.obvario.wms.pda.data.model.LoginRequest
import com.obvario.wms.pda.data.model.PickCode
import com.obvario.wms.pda.data.model.PickItem
import com.obvario.wms.pda.data.model.PickRequest
import com.obvario.wms.pda.data.model.PostRequest
import com.obvario.wms.pda.data.model.ShelveItem
import com.obvario.wms.pda.data.model.ShelveLocation
import com.obvario.wms.pda.data.model.ShelveRequest
import com.obvario.wms.pda.data.model.UpdateTransferItemRequest
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wms.server.WmsServer

/** The app's ApiClient/ApiRequest against the server replacement on a free loopback port. */
@RunWith(RobolectricTestRunner::class)
class ServerApiTest {

    private lateinit var server: HttpServer
    /**
     * These are getters rather than stored values, so every access goes through WmsApp and
     * ApiClient again after start has reset the client.
     */
    private val session get() = WmsApp.instance.session
    private val out get() = ApiClient.outboundApi()
    private val items get() = ApiClient.create(ItemApi::class.java)

    @Before
    fun start() {
        // Port 0 lets the OS pick a free port, and server.address.port reads back the port it
        // actually chose.
        server = WmsServer.start(0)
        // commit() writes synchronously, so the new address is stored before ApiClient.reset()
        // runs.
        WmsApp.instance.config.prefs.edit().putString("base_url", "http://127.0.0.1:${server.address.port}").commit()
        ApiClient.reset()
        // Login itself goes through ok (requestWithAuth), and the returned token is stored on the
        // session for every later call.
        session.token = login("123456").token
    }

    @After
    fun stop() = server.stop(0)

    private fun <T> ok(block: suspend () -> ApiResponse<T>): T = runBlocking { ApiRequest.requestWithAuth(block) }

    /**
     * The AssertionError is thrown inside the try, but the catch only takes ApiException, so a
     * call that is not refused fails the test.
     */
    private fun <T> refused(block: suspend () -> ApiResponse<T>): ApiException = try {
        runBlocking { ApiRequest.requestWithoutAuth(block) }
        throw AssertionError("not refused")
    } catch (e: ApiException) {
        e
    }

    private fun login(password: String) = ok { ApiClient.service(LoginService::class.java).login(LoginRequest("WH01", "admin", password)) }

    /**
     * Sums quantity over every item row listed for this keyword at the location, so several
     * matching rows add up to one figure.
     */
    private fun stock(code: String, locationId: Long) =
        ok { items.listItems(keyword = code, locationId = locationId) }.safeItems.sumOf { it.quantity }

    @Test
    fun loginAndToken() {
        assertEquals("示例仓储有限公司", ok { ApiClient.userRepository.getProfile() }.orgName)
        refused { ApiClient.service(LoginService::class.java).login(LoginRequest("WH01", "admin", "bad")) }.let {
            assertEquals(401, it.code)
            assertEquals("组织代码、用户名或密码错误", it.message)
        }
        // The assistant endpoint answers normally here and only reports the kind "unavailable".
        assertEquals("unavailable", ok { ApiClient.aiApi().chat(AiUnderstandRequest("打包")) }.kind)
        // With a bad token the client reports code -100, not the HTTP 401 that the wrong-password
        // login gives.
        session.token = "expired"
        assertEquals(-100, refused { ApiClient.userRepository.getProfile() }.code)
    }

    @Test
    fun outboundPickRevertAndStatuses() {
        refused { out.submitPick(201, PickRequest(null, listOf(PickItem(211, 1, 6)))) }.let { assertEquals("拣货数量超过待拣数量（明细 #211）", it.message) }
        val pick = PickRequest(listOf(PickCode("SN0001", 3), PickCode("SN0002", 3)), listOf(PickItem(211, 1, 5)))
        assertEquals(2, ok { out.submitPick(201, pick) }.itemCodes!!.size)
        // P001 at location 1 reads 95 after the pick and 100 after the revert below, so the pick
        // takes 5 off and the revert puts them back.
        assertEquals(95, stock("P001", 1))
        assertEquals("APPROVED", ok { out.revertPick(201) }.status)
        assertEquals(100, stock("P001", 1))
        // After the revert the order is APPROVED again, so UNSHELVE is refused with 409 until the
        // pick is resubmitted.
        assertEquals(409, refused { out.performOutboundAction(201, "UNSHELVE") }.code)
        ok { out.submitPick(201, pick) }
        assertEquals("UNSHELVING", ok { out.performOutboundAction(201, "UNSHELVE") }.status)
        assertEquals("PACKING", ok { out.performOutboundAction(201, "PACK") }.status)
        assertEquals("COMPLETED", ok { out.complete(201, CompleteRequest("沪A12345", null)) }.status)
        // Order 202 refuses PACK with its own message.
        assertEquals("残次品单没有打包环节", refused { out.performOutboundAction(202, "PACK") }.message)
    }

    @Test
    fun receiveThenShelve() {
        val api = ApiClient.receivingApi()
        // single() fails the test unless the code matches exactly one receiving order.
        val id = ok { api.listReceivingOrders(code = "JH2026121600001") }.safeItems.single().id
        val shelve = ShelveRequest(listOf(ShelveItem(111, listOf(ShelveLocation(4, 10))), ShelveItem(112, listOf(ShelveLocation(2, 5)))))
        // Shelving before the order is received is refused with 400.
        assertEquals(400, refused { api.submitShelve(id, shelve) }.code)
        assertEquals("RECEIVED", ok { api.receive(id) }.status)
        assertEquals(400, refused { api.submitShelve(id, ShelveRequest(listOf(ShelveItem(111, listOf(ShelveLocation(4, 11)))))) }.code)
        assertEquals("SHELVED", ok { api.submitShelve(id, shelve) }.status)
        assertEquals(30, stock("P001", 4))
    }

    @Test
    fun stocktakePostSetsStock() {
        val api = ApiClient.stocktakeApi()
        // Posting is refused while any line still lacks a counted quantity.
        assertEquals("还有未录入实盘数量的明细，不能过账", refused { api.postStocktake(301, PostRequest(null)) }.message)
        ok { api.submitCount(311, CountQuantityRequest(90)) }
        // Once the count of 90 differs from stock, a blank reason is refused.
        assertEquals("存在差异，过账需要填写原因", refused { api.postStocktake(301, PostRequest(" ")) }.message)
        assertEquals("POSTED", ok { api.postStocktake(301, PostRequest("破损")) }.status)
        // Posting sets the stock to the counted 90.
        assertEquals(90, stock("P001", 1))
        // A posted stocktake refuses further counts with 409.
        assertEquals(409, refused { api.submitCount(311, CountQuantityRequest(1)) }.code)
    }

    @Test
    fun transferMovesStock() {
        val api = ApiClient.transferApi()
        // Both of these refusals only need an ApiException; neither the code nor the message is
        // checked.
        refused { api.addItem(401, AddTransferItemRequest(11, 1, 1, quantity = 1)) }
        refused { api.updateTransferItem(411, UpdateTransferItemRequest(quantity = 51)) }
        val line = ok { api.addItem(401, AddTransferItemRequest(11, 1, 3, quantity = 40)) }
        ok { api.updateTransferItem(line.id, UpdateTransferItemRequest(quantity = 30)) }
        assertEquals("COMPLETED", ok { api.executeTransfer(401) }.status)
        // The update brings the new line down from 40 to 30, so location 1 goes from 100 to 70 and
        // location 3 receives 30.
        assertEquals(70, stock("P001", 1))
        assertEquals(30, stock("P001", 3))
        assertEquals(10, stock("P002-01", 4))
    }
}
