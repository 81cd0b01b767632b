/* JRAD 页面脚本：提交到 .json 的表单与带 data-confirm 的链接以Ajax提交，显示返回的消息，成功后转到 data-back 指定的页面 */
function jradResult(r, back) {
    var texts = [];
    [r.messages && r.messages.messages, r.errors && r.errors.errors].forEach(function (list) {
        (list || []).forEach(function (m) { texts.push((m.field ? m.field + ': ' : '') + m.message); });
    });
    if (r.message) texts.push(r.message);
    alert(texts.join('\n') || (r.success ? 'OK' : 'Error'));
    if (r.success && back) location.href = back;
}
function jradPost(url, body, back) {
    fetch(url, {method: 'POST', body: body, credentials: 'same-origin'})
        .then(function (r) { return r.json(); }).then(function (r) { jradResult(r, back); });
}
document.addEventListener('submit', function (e) {
    var f = e.target;
    if (!/\.json$/.test(f.getAttribute('action'))) return;
    e.preventDefault();
    jradPost(f.action, new URLSearchParams(new FormData(f)), f.getAttribute('data-back'));
});
document.addEventListener('click', function (e) {
    var a = e.target.closest && e.target.closest('a[data-confirm]');
    if (!a) return;
    e.preventDefault();
    if (confirm(a.getAttribute('data-confirm'))) jradPost(a.href, null, location.href);
});
/* 日期输入框：#control、#filtercontrol 生成的只读日期框在鼠标移上时（_calendar）变为可输入 */
function _calendar() {
    var e = window.event && window.event.target;
    if (e) e.readOnly = false;
}
/* #validator、#umvalidator 生成的校验脚本：errorPlacement 读取的页面布局（无），及 jQuery Validation 没有的规则，与后台 ValidateTool 的校验相同 */
var layout;
$.validator.addMethod('datetime', function (v, e, format) {
    return this.optional(e) || new RegExp('^' + format.replace(/[^A-Za-z]/g, '\\$&').replace(/[A-Za-z]+/g, '\\d+') + '$').test(v);
});
$.validator.addMethod('phone', function (v, e) { return this.optional(e) || /^0\d{2,3}-\d{7,8}$/.test(v); });
$.validator.addMethod('mobile', function (v, e) { return this.optional(e) || /^((13[0-9])|(15[^4,\D])|(18[0,5-9]))\d{8}$/.test(v); });
